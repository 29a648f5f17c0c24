/*
 * Drives the app end to end against a VizioTv listening on loopback. withTv points discovery at
 * that TV, opens the device list from the main screen's menu, clicks the row with the test's
 * address and hands the TV and MainActivity to the test body. It then stops the TV and restores
 * the discovery state in a finally block. typePin answers the pairing dialog that dialogTitled
 * finds, so a test can send a wrong PIN first and then the TV's own. The assertions read what the
 * TV recorded (pin, keys, launches, requests) and what AppState and AppPreferences hold.
 */
package app.tvremote.actions

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.tvremote.apps.VizioViewHolder
import app.ui.AppPreferences
import com.connectsdk.discovery.DiscoveryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.VizioApp
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import standin.VizioTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class VizioTvTest {
    /**
     * Every test starts unconnected, whatever an earlier test left in AppState.
     */
    @Before
    fun noTv() = AppState.clear()

    /**
     * Starts the app, picks a Vizio stand-in at address from the device list, runs the test, then forgets the TV (each
     * test its own address: the discovery keeps what it found).
     */
    private fun withTv(address: String, test: (VizioTv, MainActivity) -> Unit) {
        val tv = VizioTv(address, "Den Vizio", listOf("HDMI-1", "HDMI-2"))
        // setProperty returns the previous targets value, which is kept so the finally block can
        // put it back.
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Clicking the device menu starts ListDeviceActivity for a result. Robolectric records
            // that intent instead of starting it, so the list is built on the next line from the
            // recorded intent.
            shadowOf(main).clickMenuItem(R.id.menu_device)
            val list = Robolectric.buildActivity(
                ListDeviceActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent
            ).setup().get()
            // This is a lambda, not a value, because the adapter fills as discovery answers. Each
            // call looks the index up again and gives null while the TV isn't listed.
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == address } }
            // The row must be both listed and laid out, since findViewHolderForAdapterPosition
            // gives null for a row that has no bound view.
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            test(tv, main)
        } finally {
            // The cleanup undoes what the setup changed and runs even when the test body throws,
            // so the next test starts without this TV, its property or its connection.
            tv.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            DiscoveryManager.getInstance().allDevices.remove(address)
            AppState.clear()
        }
    }

    /**
     * Gives the newest dialog only when it is showing and its title equals the given string
     * resource, otherwise null, so it also serves as a wait condition.
     */
    private fun dialogTitled(title: Int): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()
        ?.takeIf { it.isShowing && shadowOf(it).title == it.context.getString(title) }

    /**
     * Waits for the pairing dialog, writes the PIN in its input field and confirms. The dialog is
     * looked up again after the wait because it may only appear then.
     */
    private fun typePin(pin: String) {
        waitFor { dialogTitled(R.string.pairig_title) != null }
        val dialog = dialogTitled(R.string.pairig_title)!!
        dialog.findViewById<EditText>(R.id.txtDialogInput)!!.setText(pin)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun pairsWithThePinTheTvShowsThenItsKeysTextAndAppsReachIt() {
        withTv("127.0.0.13") { tv, main ->
            waitFor { tv.pin != null }
            // The chosen PIN always differs from the TV's: "1111" when the TV shows "0000",
            // otherwise "0000".
            typePin(if (tv.pin == "0000") "1111" else "0000")
            // A wrong PIN must leave the app unconnected. Confirming the error dialog comes before
            // the second typePin, which waits for the pairing dialog again.
            waitFor { dialogTitled(R.string.incorrect_pin) != null }
            assertFalse(AppState.isConnected())
            dialogTitled(R.string.incorrect_pin)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            typePin(tv.pin!!)
            waitFor { AppState.isConnected() }
            // The token stored under this address must be the one the pairing manager now uses.
            // The cast throws if no string was stored.
            val token = AppPreferences.getInstance()!!.getVizioTokens()["127.0.0.13"] as String
            assertEquals(token, VizioPairingManager.authToken)

            // Mute on the remote, then "hi" on the keyboard screen: one key command each, text as codeset 0 with the
            // character's code.
            val remote = (screen(main) as RemoteFragment).binding.bottomButtons
            waitFor { remote.root.visibility == View.VISIBLE }
            remote.muteButton.performClick()
            // Each wait counts the commands the TV received, so every action starts only after the
            // previous one arrived, and tv.keys follows the order of the clicks.
            waitFor { tv.keys.size == 1 }
            (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
                .navigate(R.id.navigation_keyboard)
            waitFor { screen(main) is KeyboardFragment }
            val editText = (screen(main) as KeyboardFragment).binding.editText
            editText.append("h")
            waitFor { tv.keys.size == 2 }
            editText.append("i")
            waitFor { tv.keys.size == 3 }
            // With codeset 0 each letter travels as its character code: 'h' is 104 and 'i' is 105.
            // The mute click arrives as "5,4".
            assertEquals(listOf("5,4", "0,104", "0,105"), tv.keys)

            // The apps screen lists the bundled apps; a tap launches one.
            main.binding.bottomNavigation.selectedItemId = R.id.navigation_apps
            waitFor { screen(main) is AppsFragment }
            val apps = screen(main) as AppsFragment
            // The bundled apps must be in the adapter before the position is looked up, because
            // indexOfFirst would give -1 earlier.
            waitFor { apps.appAdapter.items.any { it is VizioApp } }
            val position = apps.appAdapter.items.indexOfFirst { it is VizioApp && it.name == "YouTube" }
            waitFor { apps.binding.listView.findViewHolderForAdapterPosition(position) != null }
            (apps.binding.listView.findViewHolderForAdapterPosition(position) as VizioViewHolder).itemView.performClick()
            waitFor { tv.launches.isNotEmpty() }
            assertEquals(listOf("5,1"), tv.launches)
        }
    }

    @Test
    fun aTokenTheTvNoLongerTakesStartsPairingAndCancelEndsIt() {
        // Stores a token for this address under the key the app reads, before the app starts, so
        // the first connection tries it.
        AppPreferences.getInstance()!!.putValue("{\"127.0.0.113\":\"Zold\"}", "vizio_connected_token")
        withTv("127.0.0.113") { tv, _ ->
            waitFor { dialogTitled(R.string.pairig_title) != null }
            // The stored token is checked with one GET, and its refusal leads straight to starting
            // pairing, with no request in between.
            assertEquals(listOf("GET /menu_native/dynamic/tv_settings/devices/name_input", "PUT /pairing/start"), tv.requests)

            // Cancelling the PIN dialog must make the app tell the TV to cancel pairing, which
            // leaves the TV without a PIN and the app unconnected.
            dialogTitled(R.string.pairig_title)!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            waitFor { "PUT /pairing/cancel" in tv.requests }
            assertNull(tv.pin)
            assertFalse(AppState.isConnected())
        }
    }
}
