/*
 * Connects the app to a SamsungTv on loopback and checks both what the TV received and what the
 * app showed. startTv creates the TV, keeps it in the tv field, and points discovery and the
 * remote port property at it. pickTv opens the device list from MainActivity, clicks the TV's row
 * and waits until the TV has seen one more connection. The main test drives the remote, touchpad,
 * keyboard and apps screens, then reads the JSON frames the TV collected. The refusal test checks
 * the error dialog and that no token was saved. forgetTheTv closes the session and restores the
 * shared discovery and property state after each test.
 */
package app.tvremote.samsung

import solmenia.app.tvremote.MediaScreens.waitFor
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.NavHostFragment
import app.ui.AppPreferences
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import standin.SamsungTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class SamsungTvTest {
    /**
     * These are kept in fields so forgetTheTv can stop them. They stay null when a test ends
     * before creating them, and the safe calls then skip them.
     */
    private var tv: SamsungTv? = null
    private var main: ActivityController<MainActivity>? = null
    /**
     * JUnit makes a new instance for each test, so this holds the targets property as it was
     * before that test, and forgetTheTv restores it.
     */
    private val targets = System.getProperty(DiscoveryManager.TARGETS_PROPERTY)

    @After
    fun forgetTheTv() {
        // Closed, the session hears nothing more: what it posted to the main thread is handled before the next test.
        SamsungRemoteSession.client?.closeBlocking()
        shadowOf(Looper.getMainLooper()).idle()
        main?.pause()?.stop()
        tv?.stop()
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
        System.clearProperty(ListDeviceActivity.SAMSUNG_PORT_PROPERTY)
        // The discovery keeps what it found for the tests after this one: forget this TV.
        DiscoveryManager.getInstance().allDevices.remove(tv?.ssdpAddress()?.substringBefore(':'))
        AppState.clear()
    }

    @Test
    fun aSamsungTvConnectsWithItsTokenAndTakesKeysPointerTextAndApps() {
        val tv = startTv("127.0.0.30")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { this.main = it }

        pickTv(main, tv)
        // The token the TV issued is stored under its address once the connection is accepted.
        waitFor { AppPreferences.getInstance()!!.getSamsungTokens()["127.0.0.30"] == tv.token }
        // Connecting loads the TV's apps and their icons; the apps screen, opened later, loads them again.
        waitFor { SamsungRemoteSession.installedApps.count { !it.imageBase64.isNullOrEmpty() } == 2 }
        // The remote shows the Samsung's keys and touchpad.
        val remote = (screen(main.get()) as RemoteFragment).binding.centerButtons
        waitFor { remote.root.visibility == View.VISIBLE }
        // These two plain keys must be the first two commands in the frame check below, in this
        // order.
        remote.powerButton.performClick()
        remote.volumeUpButton.performClick()
        // A nearly level swipe moves the pointer, and lifting the finger after it is no tap (no Enter).
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 10f, 10f), Triple(MotionEvent.ACTION_MOVE, 30f, 12f),
                Triple(MotionEvent.ACTION_MOVE, 50f, 14f), Triple(MotionEvent.ACTION_UP, 50f, 14f))) {
            // The swipe moves 40 px right and only 4 px down in two steps, so it counts as pointer
            // motion, and its ACTION_UP must not produce KEY_ENTER.
            remote.touchPadSecondary.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        // A diagonal drag with no ACTION_UP, where x and y each grow by 20 per move. Together with
        // the swipe, the test expects four ProcessMouseDevice frames.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_MOVE to 50f)) {
            remote.touchPadSecondary.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x, 0))
        }
        // The keyboard screen's done action sends the text typed.
        (main.get().supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController.navigate(R.id.navigation_keyboard)
        waitFor { screen(main.get()) is KeyboardFragment }
        val keyboard = (screen(main.get()) as KeyboardFragment).binding.editText
        keyboard.setText("hi")
        // The typed text is checked below as the base64-decoded Cmd of the SendInputString frame.
        keyboard.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The apps screen lists the TV's apps with their icons; a tap launches one.
        main.get().binding.bottomNavigation.selectedItemId = R.id.navigation_apps
        waitFor { screen(main.get()) is AppsFragment }
        val apps = screen(main.get()) as AppsFragment
        // Both of the TV's apps must carry a non-empty icon before the row is tapped.
        waitFor { apps.appAdapter.items.count { it is SsApp && it.imageBase64!!.isNotEmpty() } == 2 }
        val youTube = apps.appAdapter.items.indexOfFirst { it is SsApp && it.name == "YouTube" }
        waitFor { apps.binding.listView.findViewHolderForAdapterPosition(youTube) != null }
        apps.binding.listView.findViewHolderForAdapterPosition(youTube)!!.itemView.performClick()

        // The launch is the last action taken, so the checks below start once it has arrived.
        waitFor { tv.frames.any { "ed.apps.launch" in it } }
        // Keeps only the commands under test: frames whose params carry TypeOfRemote (keys,
        // pointer, text) or the app-launch event. Every other frame the TV got is dropped.
        val sent = tv.frames.map { JSONObject(it).getJSONObject("params") }.filter { it.has("TypeOfRemote") || it.optString("event") == "ed.apps.launch" }
        assertEquals(listOf("KEY_POWER", "KEY_VOLUP"), sent.take(2).map { it.getString("DataOfCmd") })
        // Index 2 is the first frame after the two keys, so the touchpad's first output must be
        // pointer motion.
        assertEquals("ProcessMouseDevice", sent[2].getString("TypeOfRemote"))
        assertEquals(4, sent.count { it.optString("TypeOfRemote") == "ProcessMouseDevice" })
        assertFalse(sent.any { it.optString("DataOfCmd") == "KEY_ENTER" })
        // Base64.decode with flag 0 uses the default alphabet, turning Cmd back into "hi".
        assertEquals("hi", String(Base64.decode(sent.first { it.optString("TypeOfRemote") == "SendInputString" }.getString("Cmd"), 0)))
        // The last kept frame is the launch, whose appId is the id startTv gave the app named
        // "YouTube".
        assertEquals("111299001912", sent.last().getJSONObject("data").getString("appId"))
        // The next connection brings the token the TV gave.
        SamsungRemoteSession.client!!.closeBlocking()
        pickTv(main, tv)
        assertEquals(listOf("12345678", tv.token), tv.tokens)
    }

    @Test
    fun aSamsungTvThatRefusesTheRemoteLeavesTheAppUnconnectedAndSaysSo() {
        val tv = startTv("127.0.0.31")
        tv.allow = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { this.main = it }

        pickTv(main, tv)
        // The test waits for a showing dialog, and its message is compared below with the refusal
        // text.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        assertFalse(AppState.isConnected())
        assertEquals(main.get().getString(R.string.samsung_remote_refused), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // A refused connection leaves no token stored for the address.
        assertEquals(null, AppPreferences.getInstance()!!.getSamsungTokens()["127.0.0.31"])
    }

    private fun startTv(host: String) = SamsungTv(host, "Samsung $host", linkedMapOf("3201907018807" to "Netflix", "111299001912" to "YouTube")).also {
        tv = it
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, it.ssdpAddress())
        // The port property is set before any activity is built, so the device list reads this
        // TV's remote port.
        System.setProperty(ListDeviceActivity.SAMSUNG_PORT_PROPERTY, it.remotePort().toString())
    }

    /** Picks the TV in the device list opened from the main screen, and waits until the TV took the connection. */
    private fun pickTv(main: ActivityController<MainActivity>, tv: SamsungTv) {
        // Connections are counted before the click, so the wait below ends on the new connection
        // even when the TV was picked before, as in the main test's second pickTv.
        val connections = tv.tokens.size
        shadowOf(main.get()).clickMenuItem(R.id.menu_device)
        // The menu click only records the intent for ListDeviceActivity, so the list is built from
        // that intent.
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java, shadowOf(main.get()).nextStartedActivityForResult.intent).setup().get()
        // The row is matched by friendly name on every call, since the list fills as discovery
        // answers. It gives null until the row has a view.
        val row = {
            (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).friendlyName == tv.name }
                ?.let { list.binding.list.findViewHolderForAdapterPosition(it)?.itemView }
        }
        waitFor { row() != null }
        row()!!.performClick()
        waitFor { tv.tokens.size > connections }
        // Cycles MainActivity through pause and resume, as when it comes back to the front after
        // the device list.
        main.pause().resume()
    }

}
