/*
 * Helpers the gallery and audio tests share to drive screens under Robolectric while a renderer
 * answers on real threads. waitFor polls a condition and moves the main looper's clock between
 * polls. withRenderer connects to a renderer through the device list and then runs the test;
 * afterwards it always restores the discovery target, forgets the device and clears AppState. key
 * finds a tappable key by its label, and screen returns the fragment the navigation host shows.
 */
package solmenia.app.tvremote

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.MediaRenderer
import tvcast.AppState

/** What the gallery and audio tests share: waiting on the main looper, a TV to cast to, the screen on show. */
object MediaScreens {
    /**
     * Polls for up to 15 s of real time. Each round moves the main looper's clock 50 ms and sleeps
     * 20 ms so other threads can answer; the final assertion fails the test if the condition still
     * does not hold.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Runs the test with the renderer picked in the device list (connected), then forgets it. */
    fun withRenderer(renderer: MediaRenderer, test: () -> Unit) {
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, renderer.ssdpAddress())
        // The host part of the address, matched against each listed device's ipAddress: for
        // host:port it is the text before the first colon, and with no colon it is the whole
        // string.
        val address = renderer.ssdpAddress().substringBefore(':')
        try {
            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true)).setup().get()
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == address } }
            // Waits until the row is both in the adapter and laid out, since the click needs its
            // view.
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            waitFor { AppState.connectedDevice?.ipAddress == address && AppState.isConnected() }
            test()
        } finally {
            renderer.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            DiscoveryManager.getInstance().allDevices.remove(address)
            AppState.clear()
        }
    }

    /** The key on show under [root] that reads [label]: a button's text, or the word under an icon key. */
    fun key(root: View, label: String): View {
        fun reads(view: View) = view.contentDescription == label || (view as? TextView)?.text?.toString() == label
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view.isClickable && reads(view) -> view
            // An icon key is a two-child group whose first child is clickable and whose second
            // child reads the label; the clickable child is returned, e.g. an icon button above
            // the word Play.
            view is ViewGroup && view.childCount == 2 && view.getChildAt(0).isClickable && reads(view.getChildAt(1)) -> view.getChildAt(0)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(root)!!
    }

    fun screen(main: MainActivity): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
}
