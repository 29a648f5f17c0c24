package solmenia.app.tvremote.ui.activity

import solmenia.app.tvremote.MediaScreens.waitFor
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.RokuTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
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
    fun theTvPickedFromTheDeviceItemNamesTheTitle() {
        // Another address than the device list's test, whose TV the discovery keeps in memory.
        val tv = RokuTv("127.0.0.2", "Bedroom TV", linkedMapOf("12" to "Netflix"))
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(main.get()).clickMenuItem(R.id.menu_device)
            val intent = shadowOf(main.get()).nextStartedActivityForResult.intent
            assertTrue(intent.getBooleanExtra("animated", false))

            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, intent).setup().get()
            waitFor { rowOf(list, "Bedroom TV") != null }
            rowOf(list, "Bedroom TV")!!.performClick()
            waitFor { AppState.isConnected() }
            main.pause().resume()

            assertEquals("Bedroom TV", main.get().supportActionBar!!.title)
        } finally {
            tv.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            // The discovery keeps what it found for the tests after this one: forget this TV.
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.2")
            AppState.clear()
        }
    }

    private fun rowOf(list: ListDeviceActivity, name: String): View? =
        (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).friendlyName == name }
            ?.let { list.binding.list.findViewHolderForAdapterPosition(it)?.itemView }

}
