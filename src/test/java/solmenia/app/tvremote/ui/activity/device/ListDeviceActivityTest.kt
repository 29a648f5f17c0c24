/*
 * Checks the device list's two outcomes. With no discovery target, the search times out into the
 * empty view. With a RokuTv listed, its row appears, and tapping it connects, sends Home and
 * finishes with RESULT_OK.
 */
package solmenia.app.tvremote.ui.activity.device

import solmenia.app.tvremote.MediaScreens.waitFor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.RokuTv
import tvcast.AppState

// The TVs found stay in the discovery's memory: the test without a TV runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ListDeviceActivityTest {
    /**
     * Opens the list with the animated extra set to true, the same way the other tests open it.
     */
    private fun openList() = Robolectric.buildActivity(
        ListDeviceActivity::class.java, Intent().putExtra("animated", true)
    ).setup().get()


    @Test
    fun noTvIsReportedNotFoundWhenTheSearchTimesOut() {
        val activity = openList()
        assertEquals(View.GONE, activity.binding.emptyView.visibility)

        // Thirty seconds on the main looper's clock passes the search timeout with no device
        // found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        assertEquals(View.VISIBLE, activity.binding.emptyView.visibility)
    }

    @Test
    fun rokuIsListedAndPickingItConnects() {
        val tv = RokuTv("127.0.0.1", "Living Room Roku", linkedMapOf("12" to "Netflix"))
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
        try {
            val activity = openList()
            // Row 0 is the only TV listed here; it appears once discovery reaches the RokuTv and
            // the row is laid out.
            waitFor { activity.binding.list.findViewHolderForAdapterPosition(0) != null }
            val row = activity.binding.list.findViewHolderForAdapterPosition(0)!!.itemView

            row.performClick()

            // The Home keypress reaching the TV, together with AppState.isConnected, shows that
            // the connection was made.
            waitFor { "POST /keypress/Home" in tv.requests && AppState.isConnected() }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
            assertEquals("Living Room Roku", AppState.connectedDevice!!.friendlyName)
        } finally {
            tv.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
        }
    }
}
