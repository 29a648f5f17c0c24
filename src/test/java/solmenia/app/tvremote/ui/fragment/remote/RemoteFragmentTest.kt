/*
 * Tests the remote tab against a RokuTv that records the HTTP requests it receives. withRoku goes
 * through the device-picking round trip: MainActivity starts ListDeviceActivity for result and is
 * stopped while the list is up, the TV's row is tapped, and once the list finishes connected the
 * result is delivered and MainActivity resumed. The recorded requests are then cleared and the
 * test body runs. press and keys compare the TV's keypress requests, so each click is checked
 * against what reached the TV. The tests cover the remote's keys and switch position,
 * letter-by-letter typing from the keyboard screen, and vibration following the disable_vibrate
 * preference.
 */
package solmenia.app.tvremote.ui.fragment.remote

import android.os.Looper
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View
import app.ui.AppPreferences
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import standin.RokuTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class RemoteFragmentTest {
    /** Starts the app, picks the Roku stand-in at [address] from the toolbar's device item and hands over the remote. */
    private fun withRoku(address: String, test: (MainActivity, RokuTv) -> Unit) {
        // The TV lists one channel, under id "12".
        val tv = RokuTv(address, "Hall Roku", linkedMapOf("12" to "Netflix"))
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = controller.get()
            shadowOf(main).clickMenuItem(R.id.menu_device)
            // The menu item starts the list for result; its intent is kept to build the list
            // activity and to return the result.
            val intent = shadowOf(main).nextStartedActivityForResult.intent
            // The full-screen list stops MainActivity until it returns.
            controller.pause().stop()
            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, intent).setup().get()
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == address } }
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            // The list finishing, AppState connected and a Home keypress on the TV together mark
            // the connection as complete.
            waitFor { list.isFinishing && AppState.isConnected() && "POST /keypress/Home" in tv.requests }
            controller.restart()
            // The list's result code and intent are delivered between restart and resume, the
            // order of a return from another activity.
            shadowOf(main).receiveResult(intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
            controller.resume()
            // Clearing drops the connection's Home press, so tests see only their own keys.
            tv.requests.clear()
            test(main, tv)
        } finally {
            tv.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            DiscoveryManager.getInstance().allDevices.remove(address)
            AppState.clear()
        }
    }

    /** Each press waits for the TV to have it, as a user's would. */
    private fun press(tv: RokuTv, view: View, key: String) {
        view.performClick()
        // Waiting until the last keypress is this key keeps presses in order; a quick next click
        // could otherwise be checked before this one arrived.
        waitFor { keys(tv).lastOrNull() == "POST /keypress/$key" }
    }

    private fun keys(tv: RokuTv) = tv.requests.filter { it.startsWith("POST /keypress/") }

    @Test
    fun theRokuRemoteSendsItsKeysAndKeepsTheChosenSwitch() {
        withRoku("127.0.0.40") { main, tv ->
            val remote = screen(main) as RemoteFragment
            val roku = remote.binding.powerButtons
            waitFor { roku.root.visibility == View.VISIBLE && remote.binding.centerButtons.root.visibility == View.GONE }
            // Connecting a Roku chose the touchpad; the user switches to the arrows.
            assertEquals(1, roku.sourceSelector.position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            // Child 0 is the arrows.
            roku.sourceSelector.getChildAt(0).performClick()
            waitFor { roku.topLayout.visibility == View.VISIBLE }

            press(tv, roku.homeButton, "Home")
            press(tv, roku.dpadUpButton, "Up")
            press(tv, roku.dpadCenterButton, "Select")
            press(tv, roku.volumeUpButton, "VolumeUp")

            assertEquals(listOf("Home", "Up", "Select", "VolumeUp").map { "POST /keypress/$it" }, keys(tv))
            // Away to the keyboard screen and back: the remote's view is made anew.
            roku.keyboardButton.performClick()
            waitFor { screen(main) is KeyboardFragment }
            main.onBackPressedDispatcher.onBackPressed()
            // The same fragment returns with a new binding, so position 0 comes from state kept
            // while the view was gone.
            waitFor { screen(main) === remote && remote.binding.powerButtons !== roku }
            assertEquals(0, remote.binding.powerButtons.sourceSelector.position)

            // The Roku switched off: a key and a channel key are dropped, and the app goes on (on a phone, what the
            // main thread throws closes it).
            val crashes = ArrayList<Throwable>()
            // Throwables reaching this thread's uncaught handler are collected instead of ending
            // the run.
            Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
            tv.stop()
            remote.binding.powerButtons.homeButton.performClick()
            remote.binding.powerButtons.netflixButton.performClick()
            // The first idle runs the clicks' work, the real sleep gives background requests to
            // the stopped TV time to fail, and the second idle runs what they posted back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }

    @Test
    fun theKeyboardTypesToTheRokuLetterByLetter() {
        withRoku("127.0.0.41") { main, tv ->
            (screen(main) as RemoteFragment).binding.powerButtons.keyboardButton.performClick()
            waitFor { screen(main) is KeyboardFragment }
            val editText = (screen(main) as KeyboardFragment).binding.editText

            editText.append("a")
            // Each appended letter sends its own Lit_ keypress.
            waitFor { keys(tv).lastOrNull() == "POST /keypress/Lit_a" }
            editText.append("b")
            waitFor { keys(tv).lastOrNull() == "POST /keypress/Lit_b" }
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            // KEYCODE_DEL on the field becomes a Backspace keypress and removes b from the text
            // too.
            waitFor { keys(tv).lastOrNull() == "POST /keypress/Backspace" }

            // Pasted text goes out whole, not only its last letter.
            editText.append("cd")
            // Two letters appended at once go out as one Lit_cd request.
            waitFor { keys(tv).lastOrNull() == "POST /keypress/Lit_cd" }

            assertEquals(listOf("Lit_a", "Lit_b", "Backspace", "Lit_cd").map { "POST /keypress/$it" }, keys(tv))
            assertEquals("acd", editText.text.toString())
        }
    }

    @Test
    fun keysVibrateUnlessTheSettingsTurnedItOff() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vibrator = shadowOf(main.getSystemService(Vibrator::class.java))
        val home = (screen(main) as RemoteFragment).binding.powerButtons.homeButton

        home.performClick()
        // The shadow reports vibrating right after the click.
        assertTrue(vibrator.isVibrating)
        // Advancing 100 ms lets the first vibration's time pass, so the check below reflects only
        // the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Storing true under disable_vibrate turns off the vibration on key presses.
        AppPreferences.getInstance()!!.putValue(true, "disable_vibrate")
        home.performClick()

        assertFalse(vibrator.isVibrating)
    }
}
