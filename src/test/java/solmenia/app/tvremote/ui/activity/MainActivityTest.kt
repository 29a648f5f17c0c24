/*
 * Runs MainActivity under Robolectric: first its opening screen, then TV switching through the
 * device list while MainActivity is stopped, as on a phone. Two RokuTv objects answer on loopback
 * addresses listed in the discovery target property. pick drives the toolbar menu, the device list
 * and the result back to MainActivity. The apps screen opened before the second pick must then
 * follow the new TV's channels.
 */
package solmenia.app.tvremote.ui.activity

import solmenia.app.tvremote.MediaScreens.waitFor
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.RokuChannel
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import standin.RokuTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Makes sure no TV stays connected from an earlier test in the same process.
     */
    @Before
    fun noTv() = AppState.clear()

    @Test
    fun startShowsTheAppNameAndTheBottomNavigationOnTheRemoteScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertEquals(View.VISIBLE, activity.binding.bottomNavigation.visibility)
        assertEquals(R.id.navigation_remote, activity.binding.bottomNavigation.selectedItemId)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        assertEquals(R.id.navigation_remote, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun theScreensFollowTheRokuPickedWhileMainActivityWasStopped() {
        // Other addresses than the device list's test, whose TV the discovery keeps in memory.
        val den = RokuTv("127.0.0.2", "Bedroom TV", linkedMapOf("12" to "Netflix"))
        val hall = RokuTv("127.0.0.5", "Hall TV", linkedMapOf("837" to "YouTube", "2285" to "Hulu"))
        // setProperty returns the value it replaces, which the finally block puts back; both TVs
        // are listed, separated by a comma.
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, den.ssdpAddress() + "," + hall.ssdpAddress())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            pick(main, "Bedroom TV")
            assertEquals("Bedroom TV", main.get().supportActionBar!!.title)
            val roku = (screen(main.get()) as RemoteFragment).binding.powerButtons
            waitFor { roku.root.visibility == View.VISIBLE }
            roku.homeButton.performClick()
            // Two Home keypresses are expected: picking the TV sends one, which the device list
            // test also waits for, and the button sends the second.
            waitFor { den.requests.count { it == "POST /keypress/Home" } == 2 }
            main.get().binding.bottomNavigation.selectedItemId = R.id.navigation_apps
            waitFor { screen(main.get()) is AppsFragment }
            val apps = screen(main.get()) as AppsFragment
            waitFor { apps.viewModel.displayedApps.filterIsInstance<RokuChannel>().map { it.name } == listOf("Netflix") }

            // The same AppsFragment stays on show; only the connected TV changes.
            pick(main, "Hall TV")

            // Hall's channels appear in its linkedMapOf order, so the list must have been fetched
            // again rather than kept from Bedroom TV.
            waitFor { apps.viewModel.displayedApps.filterIsInstance<RokuChannel>().map { it.name } == listOf("YouTube", "Hulu") }
        } finally {
            den.stop()
            hall.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            // The discovery keeps what it found for the tests after this one: forget these TVs.
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.2")
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.5")
            AppState.clear()
        }
    }

    /** Opens the device list from the toolbar as a phone does (MainActivity stopped behind it), picks [name], comes back. */
    private fun pick(main: ActivityController<MainActivity>, name: String) {
        shadowOf(main.get()).clickMenuItem(R.id.menu_device)
        // Taken before the pause so that the same request intent can carry the result back below.
        val intent = shadowOf(main.get()).nextStartedActivityForResult.intent
        // MainActivity is paused and stopped while the list is in front, so the pick happens with
        // it stopped.
        main.pause().stop()
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java, intent).setup().get()
        waitFor { rowOf(list, name) != null }
        rowOf(list, name)!!.performClick()
        waitFor { list.isFinishing && AppState.connectedDevice?.friendlyName == name && AppState.isConnected() }
        // MainActivity restarts, then the list's result code and intent reach onActivityResult
        // before resume, the order in which Android delivers them.
        main.restart()
        shadowOf(main.get()).receiveResult(intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        main.resume()
    }

    /**
     * Null until the adapter lists a device with that friendly name and the RecyclerView has laid
     * its row out.
     */
    private fun rowOf(list: ListDeviceActivity, name: String): View? =
        (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).friendlyName == name }
            ?.let { list.binding.list.findViewHolderForAdapterPosition(it)?.itemView }

}
