/*
 * Pairs the app with a WebOsTv on loopback by its PIN and checks, in order, the requests the TV
 * logged. The TV and the discovery target are fields, so each test instance gets a fresh TV and
 * saves the previous targets value. forgetTv stops the TV and resets discovery, AppState and
 * RemoteCommands.appList. pair opens the device list, clicks its first row and answers
 * MainActivity's input dialog. The main test calls it twice, first with a wrong PIN. The second
 * test feeds LaunchPointsHandler a JSON launch point directly, without any TV.
 */
package app.tvremote.webos

import solmenia.app.tvremote.MediaScreens.waitFor
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.tvremote.MediaScreens.key
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.LGApp
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import standin.WebOsTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class WebOsTvTest {
    private val ip = "127.0.0.10"
    private val tv = WebOsTv(ip, "Living Room LG", "1234",
        linkedMapOf("Netflix" to "netflix", "YouTube" to "youtube.leanback.v4"), linkedMapOf("HDMI_1" to "HDMI 1", "HDMI_2" to "HDMI 2"))
    /**
     * setProperty returns the previous value, which forgetTv puts back.
     */
    private val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())

    @After
    fun forgetTv() {
        tv.stop()
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
        DiscoveryManager.getInstance().allDevices.remove(ip)
        AppState.clear()
        // Empties the app list this TV filled, so a later test starts without it.
        RemoteCommands.appList = emptyList()
    }

    @Test
    fun pairsWithTheTvsPinThenSendsKeysTextAnAppLaunchAndAnInput() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pair(main, "0000")
        // The TV's PIN is "1234", so "0000" is refused. The wait also needs the app to have
        // dropped the device before the second pair call.
        waitFor { "setPin 0000 refused" in tv.requests && AppState.connectedDevice == null }
        pair(main, tv.pin)
        waitFor { AppState.isConnected() }

        val remote = (screen(main) as RemoteFragment).binding.leftButtons
        // Paired after the list's connection began: the LG layout shows alone, without the no-TV one.
        val noTv = (screen(main) as RemoteFragment).binding.centerButtons
        waitFor { remote.root.visibility == View.VISIBLE && noTv.root.visibility == View.GONE }
        key(remote.root, "Up").performClick()
        waitFor { "button UP" in tv.requests }
        key(remote.root, "Home").performClick()
        waitFor { "button HOME" in tv.requests }
        key(remote.root, "SOURCE").performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // SOURCE opens an input chooser. Item 1 is the second input, HDMI_2, because the
        // linkedMapOf in the field keeps the inputs in the order given.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { "tv/switchInput HDMI_2" in tv.requests }

        main.navigateTo(R.id.navigation_keyboard)
        waitFor { screen(main) is KeyboardFragment }
        val editText = (screen(main) as KeyboardFragment).binding.editText
        // Each character reaches the TV as soon as it is appended, one insertText per character.
        editText.append("t")
        waitFor { "com.webos.service.ime/insertText t" in tv.requests }
        editText.append("v")
        waitFor { "com.webos.service.ime/insertText v" in tv.requests }
        main.onBackPressedDispatcher.onBackPressed()

        main.binding.bottomNavigation.selectedItemId = R.id.navigation_apps
        waitFor { screen(main) is AppsFragment }
        val apps = screen(main) as AppsFragment
        // Both of the TV's launch points must be displayed before the row position is looked up.
        waitFor { apps.viewModel.displayedApps.count { it is LGApp } == 2 }
        val youTube = apps.viewModel.displayedApps.indexOfFirst { it is LGApp && it.title == "YouTube" }
        waitFor { apps.binding.listView.findViewHolderForAdapterPosition(youTube) != null }
        apps.binding.listView.findViewHolderForAdapterPosition(youTube)!!.itemView.performClick()
        waitFor { "system.launcher/launch youtube.leanback.v4" in tv.requests }

        // Each PIN attempt is a register followed by setPin, so the refused try shows up as its
        // own pair. The pointer socket comes right after pairing, the input list only when SOURCE
        // is pressed, and the launch points only when the apps screen opens.
        assertEquals(listOf("register", "setPin 0000 refused", "register", "setPin 1234 accepted",
            "com.webos.service.networkinput/getPointerInputSocket", "button UP", "button HOME",
            "tv/getExternalInputList", "tv/switchInput HDMI_2", "com.webos.service.ime/insertText t",
            "com.webos.service.ime/insertText v", "com.webos.applicationManager/listLaunchPoints",
            "system.launcher/launch youtube.leanback.v4"), tv.requests)
    }

    @Test
    fun aLaunchPointWithoutBgColorOrLargeIconIsListedWithItsIcon() {
        var listed = emptyList<LGApp>()
        // The launch point holds only id, title and icon. The callback must still receive an LGApp
        // with that icon.
        LaunchPointsHandler { listed = it }.onSuccess(JSONArray("""[{"id": "netflix", "title": "Netflix", "icon": "http://tv/netflix.png"}]"""))
        assertEquals(listOf("netflix" to "http://tv/netflix.png"), listed.map { it.id to it.icon })
    }

    /** Picks the TV in the device list and answers its PIN dialog. */
    private fun pair(main: MainActivity, pin: String) {
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java).setup().get()
        // Row 0 is taken as the TV because discovery targets only this TV's address, and the row
        // must have a bound view before it can be clicked.
        waitFor { list.deviceAdapter.itemCount > 0 && list.binding.list.findViewHolderForAdapterPosition(0) != null }
        list.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The PIN is asked for in MainActivity's inputDialog, not in the list's.
        waitFor { main.inputDialog!!.isShowing }
        main.inputDialog!!.findViewById<EditText>(R.id.txtDialogInput)!!.setText(pin)
        main.inputDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

}
