/*
 * Registers the SonyTv from the device list by PIN, then uses the remote, keyboard and apps
 * screens and checks the request log the TV keeps. One wrong PIN is tried first, to show the
 * refusal and that no id is saved.
 */
package app.pairing

import solmenia.app.tvremote.MediaScreens.waitFor
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.device.DeviceTypes
import app.ui.AppPreferences
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.tvremote.model.SonyApp
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.SonyTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class SonyTest {
    /**
     * An address of its own, distinct from the other tests', so discovery entries do not mix.
     */
    private val ip = "127.0.0.12"
    /**
     * Listens on port 80 with PIN 4321; the apps map title to URI, in order.
     */
    private val tv = SonyTv(ip, 80, "Living Room Sony", "4321",
        linkedMapOf("Netflix" to "com.sony.dtv.netflix", "YouTube" to "com.sony.dtv.youtube"))
    /**
     * Set while the test instance is built; JUnit 4 builds one instance per test, so it is
     * restored after each test.
     */
    private val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())

    @After
    fun forgetTv() {
        tv.stop()
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
        DiscoveryManager.getInstance().allDevices.remove(ip)
        AppState.clear()
        // SonyRemoteState is static, so its client, device id and apps are reset for the next
        // test.
        SonyRemoteState.client = null
        SonyRemoteState.deviceId = null
        SonyRemoteState.apps = emptyList()
    }

    @Test
    fun registersFromTheDeviceListWithTheTvsPinThenSendsAKeyTextAndLaunchesAnApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java).setup().get()
        // Waits until discovery lists a TV and its first row is bound to a view.
        waitFor { list.deviceAdapter.itemCount > 0 && list.binding.list.findViewHolderForAdapterPosition(0) != null }
        // The taps below use row 0, so it must be this TV.
        assertTrue(DeviceTypes.isSony(list.deviceAdapter.getDevice(0)))
        // Tapping the TV asks it for a PIN; a wrong one is refused (the guide alert), the TV's own registers it.
        enterPin(list, "0000")
        // A wrong PIN shows the renderer guide alert, found by its title.
        waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == list.getString(R.string.sony_enable_renderer_title) }
        assertNull(AppPreferences.getInstance()!!.getSonyRegisteredId()[ip])
        enterPin(list, tv.pin)
        waitFor { AppState.isConnected() }
        assertTrue(AppPreferences.getInstance()!!.getSonyRegisteredId()[ip] != null)
        // deviceId holds the IP once registration succeeds.
        assertEquals(ip, SonyRemoteState.deviceId)

        // The Sony remote's Volume-up goes as its IRCC code.
        val remote = screen(main) as RemoteFragment
        waitFor { remote.binding.rightButtons.root.visibility == View.VISIBLE }
        remote.binding.rightButtons.volumeUpButton.performClick()
        // The request log holds the IRCC code that the button sends.
        waitFor { "IRCC AAAAAQAAAAEAAAASAw==" in tv.requests }
        // The keyboard screen (the Sony remote has no key for it) sends the text when done.
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController.navigate(R.id.navigation_keyboard)
        waitFor { screen(main) is KeyboardFragment }
        val keyboard = (screen(main) as KeyboardFragment).binding.editText
        keyboard.setText("go")
        // The Done action sends the whole field at once as setTextForm.
        keyboard.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { tv.requests.contains("setTextForm go") }

        main.binding.bottomNavigation.selectedItemId = R.id.navigation_apps
        waitFor { screen(main) is AppsFragment }
        val apps = screen(main) as AppsFragment
        waitFor { apps.viewModel.displayedApps.count { it is SonyApp } == 2 }
        // The app list also records the first app's URI in netflixUri.
        assertEquals("com.sony.dtv.netflix", SonyRemoteState.netflixUri)
        val youTube = apps.viewModel.displayedApps.indexOfFirst { it is SonyApp && it.title == "YouTube" }
        waitFor { apps.binding.listView.findViewHolderForAdapterPosition(youTube) != null }
        apps.binding.listView.findViewHolderForAdapterPosition(youTube)!!.itemView.performClick()
        waitFor { "setActiveApp com.sony.dtv.youtube" in tv.requests }

        // Screens left open by earlier tests may ask for the list too.
        assertEquals(listOf("actRegister 401", "actRegister 401", "actRegister 401", "actRegister 200", "IRCC AAAAAQAAAAEAAAASAw=="),
            tv.requests.take(5))
        assertTrue(tv.requests.containsAll(listOf("setTextForm go", "getApplicationList")))
    }

    private fun enterPin(list: ListDeviceActivity, pin: String) {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        list.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for a new dialog with the PIN field, not the one that was open before the tap.
        waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it != before && it.findViewById<EditText>(R.id.txtDialogInput) != null } }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.txtDialogInput)!!.setText(pin)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

}
