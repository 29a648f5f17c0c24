/*
 * Drives pairing end to end against the FireTv object, which answers HTTP requests on a loopback
 * address and logs them. The device list finds it, the PIN dialog is filled, and the tests check
 * the requests the TV received. A right PIN leads to a stored token, remote keys, keyboard text
 * and an app launch; a wrong one leaves no token and no connected device.
 */
package app.firetv.pairing

import android.app.AlertDialog
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.ui.AppPreferences
import com.connectsdk.discovery.DiscoveryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.MediaScreens.key
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.model.FireTVApp
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.FireTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class FireTvTest {
    // Discovery keeps each address it has seen for the run: each test has its own.
    private lateinit var address: String
    private lateinit var tv: FireTv
    private var targets: String? = null

    /**
     * Each test calls this with its own address before anything else; forget relies on tv and
     * targets being set.
     */
    private fun start(at: String) {
        address = at
        tv = FireTv(address, "Lounge Fire TV", linkedMapOf("com.netflix.ninja" to "Netflix", "com.amazon.firetv.youtube" to "YouTube"))
        // setProperty returns the previous value, which is kept so forget can put it back.
        targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
    }

    @After
    fun forget() {
        tv.stop()
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
        // Both keys the TV may be listed under, its address alone and with " FireTV" appended, are
        // removed.
        DiscoveryManager.getInstance().allDevices.remove(address)
        DiscoveryManager.getInstance().allDevices.remove("$address FireTV")
        AppState.clear()
        // FireTVManager keeps its clients and token in static fields, so they are cleared for the
        // next test.
        FireTVManager.remoteApi = null
        FireTVManager.launchTurnstileApi = null
        FireTVManager.clientToken = null
    }

    /** Picks the Fire TV in the device list; it is woken and shows its PIN, and the app asks for it. */
    private fun pickAndEnter(pin: () -> String): ListDeviceActivity {
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true)).setup().get()
        // Written as a lambda so the row is looked up afresh each time, after the adapter may have
        // changed.
        val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == address } }
        waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
        list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
        // The TV sets pin once it has been asked to display one; the dialog is the app's PIN
        // prompt.
        waitFor { tv.pin != null && ShadowAlertDialog.getLatestAlertDialog() != null }
        // The request right after the description fetch must be the remote app's launch.
        assertEquals("POST /apps/FireTVRemote", tv.lines()[tv.lines().indexOf("GET /dd.xml") + 1])
        val display = tv.requests.first { it.line.startsWith("POST /v1/FireTV/pin/display") }
        assertTrue(display.line.contains("\"friendlyName\":\"TVRemote:"))
        assertEquals("0987654321", display.headers["x-api-key"])
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // pin is called only now, when the TV's PIN is known.
        dialog.findViewById<EditText>(R.id.txtDialogInput)!!.setText(pin())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return list
    }

    @Test
    fun pairedWithItsPinTheFireTvTakesKeysTextAndLaunchesAnApp() {
        start("127.0.0.11")
        pickAndEnter { tv.pin!! }
        // Both the token and the connected device must appear before the checks go on.
        waitFor { tv.token != null && AppState.connectedDevice?.ipAddress == address }
        assertEquals(tv.token, AppPreferences.getInstance()!!.getConnectedTokens()[address])
        // Names come back in the order the TV was built with.
        waitFor { FireTVManager.apps.map { it.name } == listOf("Netflix", "YouTube") }

        // The remote shows the Fire TV's layout: Home (a touch key), Play/Pause, then the keyboard key, each found by its label.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fireTv = (screen(main) as RemoteFragment).binding.visibilityState
        waitFor { fireTv.root.visibility == View.VISIBLE }
        // Home reacts to touch rather than click, so a down and an up are sent; obtain takes down
        // time, event time, action, x, y and meta state.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            key(fireTv.root, "Home").dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 0f, 0f, 0))
        }
        waitFor { "POST /v1/FireTV?action=home" in tv.lines() }
        key(fireTv.root, "Play/Pause").performClick()
        waitFor { "POST /v1/media?action=play" in tv.lines() }
        val home = tv.requests.first { it.line == "POST /v1/FireTV?action=home" }
        // Key requests carry the token from pairing as x-client-token.
        assertEquals(tv.token, home.headers["x-client-token"])
        assertEquals("YOUR_FIRETV_API_KEY", home.headers["x-api-key"])
        key(fireTv.root, "Keyboard").performClick()
        waitFor { screen(main) is KeyboardFragment }
        // Each letter typed sends the field's whole text.
        val editText = (screen(main) as KeyboardFragment).binding.editText
        // Filters the log again each time it is called.
        val typed = { tv.lines().filter { it.startsWith("POST /v1/FireTV/keyboard") } }
        editText.append("o")
        waitFor { typed().size == 1 }
        editText.append("k")
        waitFor { typed().size == 2 }
        assertEquals(listOf("{\"text\":\"o\"}", "{\"text\":\"ok\"}").map { "POST /v1/FireTV/keyboard $it" }, typed())

        // The apps screen lists the Fire TV's apps; a tap opens one.
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_apps
        waitFor { screen(main) is AppsFragment }
        val apps = screen(main) as AppsFragment
        waitFor { apps.appAdapter.items.filterIsInstance<FireTVApp>().map { it.name } == listOf("Netflix", "YouTube") }
        // The second app's row index, used to find and tap its view.
        val position = apps.appAdapter.items.indexOfFirst { it is FireTVApp && it.name == "YouTube" }
        waitFor { apps.binding.listView.findViewHolderForAdapterPosition(position) != null }
        apps.binding.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The launch path ends with the app's package id.
        waitFor { "POST /v1/FireTV/app/com.amazon.firetv.youtube" in tv.lines() }
    }

    @Test
    fun aWrongPinIsRefusedAndNoTokenIsKept() {
        start("127.0.1.11")
        // Always differs from the TV's PIN: 1111 when the PIN is 0000, and 0000 otherwise.
        pickAndEnter { if (tv.pin == "0000") "1111" else "0000" }
        waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == "The entered PIN is incorrect. Please try again." }
        // The wrong PIN did reach the TV's verify endpoint.
        assertTrue(tv.lines().any { it.startsWith("POST /v1/FireTV/pin/verify") })
        assertNull(tv.token)
        // Nothing is kept: no token on the TV, none saved, and no connected device.
        assertNull(AppPreferences.getInstance()!!.getConnectedTokens()[address])
        assertNull(AppState.connectedDevice)
    }
}
