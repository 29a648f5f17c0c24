/*
 * Tests the cast control screen with a MediaRenderer. A local HttpServer serves a minimal MP4
 * whose movie header gives the duration, the renderer is connected from ListDeviceActivity, and
 * MainActivity.openMediaItem casts the video and navigates to the control screen. The test then
 * checks that the progress bar follows the reported position and duration, and that the play,
 * seek, volume and next controls reach the renderer as pause, seek, volume and a 10 s skip.
 * finally stops both servers and clears the discovery entry, the targets property and AppState, so
 * later tests start fresh.
 */
package solmenia.app.tvremote.ui.fragment.sellero

import solmenia.app.tvremote.MediaScreens.waitFor
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.capability.MediaControl.PlayStateStatus.Paused
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import media.MediaType
import org.junit.Assert.assertEquals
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
class SelleRoFragmentTest {

    /** An MP4 whose movie header says 2 minutes, served where the renderer can fetch it. */
    private fun videoServer(): HttpServer {
        // The mvhd box is 108 bytes: size and type, then zero version and flags, zero creation and
        // modification times, timescale 1000 and duration 120000, so 120000 / 1000 = 120 s; the
        // remaining bytes stay zero.
        val mvhd = ByteBuffer.allocate(108).putInt(108).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
            .putInt(1000).putInt(120_000).array()
        // moov wraps it: 8 bytes of size and type plus the 108-byte mvhd make 116.
        val moov = ByteBuffer.allocate(116).putInt(116).put("moov".toByteArray()).put(mvhd).array()
        // Port 0 lets the system pick a free port, read back below as video.address.port.
        return HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/video.mp4") { exchange ->
                exchange.sendResponseHeaders(200, moov.size.toLong())
                exchange.responseBody.use { it.write(moov) }
            }
            start()
        }
    }

    @Test
    fun aCastVideoIsPausedSeekedSkippedAndItsVolumeSetFromTheCastControlScreen() {
        // Its own address: the discovery keeps the other tests' TVs, keyed by address.
        val renderer = MediaRenderer("127.0.0.3", "Kitchen TV", 15)
        val video = videoServer()
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, renderer.ssdpAddress())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true))
                .setup().get()
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == "127.0.0.3" } }
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            waitFor { AppState.connectedDevice?.ipAddress == "127.0.0.3" && AppState.isConnected() }

            val url = "http://127.0.0.1:${video.address.port}/video.mp4"
            main.openMediaItem(listOf(MediaItem("Trailer", url, null, MediaType.VIDEO)), 0)
            val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
            waitFor { navHost.navController.currentDestination?.id == R.id.cast_control_dest }
            // The renderer's first request is the served video's URL.
            assertEquals("SetAVTransportURI $url", renderer.requests[0])
            assertEquals("PLAYING", renderer.transportState())
            val screen = navHost.childFragmentManager.primaryNavigationFragment as SelleRoFragment
            val binding = screen.binding

            // The screen follows the position the renderer reports while it plays.
            waitFor { binding.progressBar.progress >= 1000 && binding.progressBar.max == 120_000 }

            // Pressing play while playing pauses, on the renderer and in the view model's play
            // state.
            binding.playButton.performClick()
            waitFor { renderer.transportState() == "PAUSED_PLAYBACK" && screen.viewModel.playState.value == Paused }

            // The seek goes through the listener's start and stop tracking callbacks as a drag
            // would; 30000 ms becomes REL_TIME 0:00:30.
            binding.progressBar.progress = 30_000
            val seekListener = shadowOf(binding.progressBar).onSeekBarChangeListener
            seekListener.onStartTrackingTouch(binding.progressBar)
            seekListener.onStopTrackingTouch(binding.progressBar)
            binding.volumeBar.progress = 40
            // onProgressChanged is called with fromUser true, as a user's drag reports it.
            shadowOf(binding.volumeBar).onSeekBarChangeListener.onProgressChanged(binding.volumeBar, 40, true)

            waitFor { renderer.volume() == 40 && renderer.positionMs() == 30_000L }
            val seek = renderer.requests.indexOf("Seek REL_TIME 0:00:30")
            // An index above 0 puts the seek after the first request, the SetAVTransportURI.
            assertTrue(seek > 0)
            // A position poll after the seek must reach the screen before the elapsed label can
            // read 0:30.
            waitFor { renderer.requests.lastIndexOf("GetPositionInfo") > seek }
            waitFor { binding.elapsedText.text.toString() == "0:30" }
            assertEquals(30_000, binding.progressBar.progress)

            // Forward 10 s; the interstitial it may bring shows nothing here and holds nothing up.
            binding.nextButton.performClick()
            // From 30 s, next skips 10 s to 40000 ms.
            waitFor { renderer.positionMs() == 40_000L }
        } finally {
            renderer.stop()
            video.stop(0)
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.3")
            AppState.clear()
        }
    }
}
