/*
 * Drives a photo slideshow cast to a MediaRenderer. A local HttpServer serves the photos, the
 * device list connects to the renderer, and MainActivity.openMediaItem starts FensaTixActivity
 * with three photos. Each SetAVTransportURI request the renderer records is one cast photo. The
 * test reads the play timer, next, previous and pause from that list, then checks the menu's
 * reset.
 */
package solmenia.app.tvremote.ui.activity.fensatix

import android.content.Intent
import android.os.Looper
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.connectsdk.discovery.DiscoveryManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.MediaRenderer
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class FensaTixActivityTest {
    /** Waits in real time for the renderer; the main looper's clock moves by [step] each round. */
    private fun waitFor(step: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun photosAreCastOneAfterAnotherWithNextPreviousAndPause() {
        // Its own address (devices are keyed by address).
        val renderer = MediaRenderer("127.0.0.16", "Hall TV", 15)
        // Port 0 lets the system choose a free port, which is read back below through
        // photos.address.port; every path gets the same four bytes.
        val photos = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 4)
                exchange.responseBody.use { it.write(byteArrayOf(-1, -40, -1, -39)) }
            }
            start()
        }
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, renderer.ssdpAddress())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true))
                .setup().get()
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == "127.0.0.16" } }
            waitFor(50) { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            waitFor(50) { AppState.connectedDevice?.ipAddress == "127.0.0.16" && AppState.isConnected() }

            val urls = (1..3).map { "http://127.0.0.1:${photos.address.port}/photo$it.jpg" }
            main.openMediaItem(urls.mapIndexed { i, url -> MediaItem("Photo ${i + 1}", url, null, MediaType.IMAGE) }, 0)
            // openMediaItem only starts the activity; the test builds it here from the intent that
            // was started.
            val show = Robolectric.buildActivity(FensaTixActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // The URL of each cast in order: the text after the first space of each
            // SetAVTransportURI request.
            val casts = { renderer.requests.filter { it.startsWith("SetAVTransportURI") }.map { it.substringAfter(' ') } }
            waitFor(0) { casts() == urls.take(1) }

            // Play: the next photo after 7.5 s on the clock, the screen kept on meanwhile.
            show.binding.playButton.performClick()
            assertTrue(shadowOf(show.window).getFlag(FLAG_KEEP_SCREEN_ON))
            // 7.5 s on the clock is when the next photo is due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500))
            waitFor(0) { casts() == urls.take(2) }
            assertEquals("Photo 2", show.supportActionBar!!.title.toString())

            show.binding.nextButton.performClick()
            waitFor(0) { casts() == urls }
            // Photo 3 is the last one, so next is disabled.
            assertFalse(show.binding.nextButton.isEnabled)
            show.binding.previousButton.performClick()
            // Casts form a history, so going back adds photo 2 again: 1, 2, 3, 2.
            waitFor(0) { casts() == urls + urls[1] }

            // Pause: the timer stops, the photo stays.
            show.binding.playButton.performClick()
            // Twenty seconds, well past the 7.5 s step, still leaves the pager on index 1, photo
            // 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            assertEquals(1, show.binding.pager.currentItem)
            assertFalse(shadowOf(show.window).getFlag(FLAG_KEEP_SCREEN_ON))

            // The menu's reset forgets the TV and leaves.
            shadowOf(show).clickMenuItem(R.id.resetBut)
            assertNull(AppState.connectedDevice)
            assertTrue(show.isFinishing)
        } finally {
            renderer.stop()
            photos.stop(0)
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            // Devices are keyed by address; removing this one keeps later tests from finding it.
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.16")
            AppState.clear()
        }
    }
}
