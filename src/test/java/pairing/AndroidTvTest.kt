/*
 * Pairs the app with an AndroidTv on loopback using the code the TV shows, then checks what
 * reaches the TV. pickAndEnter sets the address and TV fields, points discovery at the TV, opens
 * the device list directly, clicks the TV's row and types into the app's dialog whatever the
 * test's lambda returns. The successful test then checks the key store and the messages the TV
 * recorded. The failing test checks the toast and that nothing was paired. forget disconnects,
 * drops the ConnectionManager singleton and restores the shared discovery state after each test.
 */
package pairing

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.connectsdk.discovery.DiscoveryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import solmenia.app.tvremote.MediaScreens.key
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import standin.AndroidTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class AndroidTvTest {
    // Discovery keeps each address it has seen for the run: each test has its own.
    private lateinit var address: String
    /**
     * Set by pickAndEnter and read by forget, so every test must call pickAndEnter first.
     */
    private lateinit var tv: AndroidTv
    /**
     * Holds the previous targets value that setProperty returns.
     */
    private var targets: String? = null

    @After
    fun forget() {
        ConnectionManager.getInstance().disconnect()
        // Drops the singleton so the next test gets a fresh ConnectionManager.
        ConnectionManager.instance = null
        tv.stop()
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
        DiscoveryManager.getInstance().allDevices.remove(address)
        AppState.clear()
    }

    /** Picks the Android TV in the device list; the app makes its identity, the TV shows its code, the app asks for it. */
    private fun pickAndEnter(at: String, code: () -> String) {
        address = at
        tv = AndroidTv(address, "Den Android TV")
        targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
        // ListDeviceActivity is built directly here, with the "animated" extra, rather than from
        // MainActivity's menu.
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true)).setup().get()
        val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == address } }
        waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
        list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
        // Waits for both the TV's code and the app's dialog. code() is called only after this, so
        // the lambda can read tv.code.
        waitFor { tv.code != null && ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.etPin)!!.setText(code())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun pairedWithTheTvsCodeTheRemoteSendsKeysAndOpensAnApp() {
        pickAndEnter("127.0.0.14") { tv.code!! }
        waitFor { AppState.isAndroidTv() && AppState.isConnected() }
        // The identity the TV paired with is the app's, and the TV's certificate is kept beside it.
        val keyStore = KeyStoreHolder(RemoteApplication.instance).keyStore
        // The TV paired exactly one client, whose certificate is the app's own entry under the
        // "anymote-remote" alias.
        assertEquals(listOf(keyStore.getCertificate("anymote-remote")), tv.pairedClients)
        // getCertificateAlias returns null when no key store entry holds that certificate, so this
        // proves the TV's certificate was stored.
        assertNotNull(keyStore.getCertificateAlias(tv.certificate))
        // The first message must be the configuration, which is why the key check below drops one
        // message.
        waitFor { tv.messages.firstOrNull()?.startsWith("CONFIG ") == true }

        // The remote's Home and Volume-up, found by their labels, reach the TV.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val remote = (screen(main) as RemoteFragment).binding.topButtons
        waitFor { remote.root.visibility == View.VISIBLE }
        key(remote.root, "Home").performClick()
        key(remote.root, "Vol +").performClick()
        // Each click sends a DOWN then an UP, so the expected list is Home DOWN, Home UP, Vol+
        // DOWN, Vol+ UP.
        val keys = listOf("KEYCODE_HOME", "KEYCODE_VOLUME_UP").flatMap { listOf("KEY $it DOWN", "KEY $it UP") }
        waitFor { tv.messages.drop(1) == keys }

        // The apps screen lists R.raw.apps_list; a tap opens the app's link on the TV.
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_apps
        waitFor { screen(main) is AppsFragment }
        val apps = screen(main) as AppsFragment
        // All eight AndroidTVApp entries must be loaded before the position is looked up.
        waitFor { apps.appAdapter.items.filterIsInstance<AndroidTVApp>().size == 8 }
        val position = apps.appAdapter.items.indexOfFirst { it is AndroidTVApp && it.name == "YouTube" }
        waitFor { apps.binding.listView.findViewHolderForAdapterPosition(position) != null }
        apps.binding.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor { "FLING https://www.youtube.com" in tv.messages }
    }

    @Test
    fun aWrongCodeIsRefused() {
        pickAndEnter("127.0.1.14") { if (tv.code == "000000") "111111" else "000000" }
        waitFor { ShadowToast.getTextOfLatestToast() == RemoteApplication.instance.getString(R.string.androidtv_wrong_code) }
        assertTrue(tv.pairedClients.isEmpty())
        // A refused code leaves no paired client and no connected device.
        assertNull(AppState.connectedDevice)
    }
}
