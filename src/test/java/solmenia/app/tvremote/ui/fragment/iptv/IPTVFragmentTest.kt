/*
 * Drives the IPTV playlist screens of MainActivity against a PlaylistServer serving a two-channel
 * M3U file and the first channel's stream. openIptv navigates the activity's NavHostFragment
 * straight to the IPTV destination and returns the shown IPTVFragment. addPlaylist fills and
 * confirms the toolbar's add dialog, and openChannels opens the channel list of a given URL the
 * way a playlist row does. The tests cover adding a playlist and casting a channel to a
 * MediaRenderer found through the DiscoveryManager targets property, a missing network, an
 * unreachable playlist, a swiped row staying gone in a new activity, and a malformed URL.
 * Playlists outlive the activity, which the restart checks rely on.
 */
package solmenia.app.tvremote.ui.fragment.iptv

import solmenia.app.tvremote.MediaScreens.waitFor
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.iptv.ui.ChannelViewHolder
import app.ui.binding.ContentItemBinding
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.IPTVPlaylist
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.MediaRenderer
import standin.PlaylistServer
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class IPTVFragmentTest {
    /** A two-channel playlist; the first channel's stream is served too. */
    private val server = PlaylistServer("127.0.0.1", HashMap()).apply {
        // The first entry has attributes, including a comma inside a quoted group title, before
        // its name; the second has only a duration, so both EXTINF forms are read.
        files["/two.m3u"] = "#EXTM3U\n" +
            "#EXTINF:-1 tvg-logo=\"\" group-title=\"News, Weather\",News One\n${url("/news.m3u8")}\n" +
            "#EXTINF:-1,Sport Two\n${url("/sport.m3u8")}\n"
        // Only the first channel's stream gets a body: a header and a target duration.
        files["/news.m3u8"] = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
    }


    /** MainActivity showing the IPTV screen (the casts menu's tile, not built yet, leads there). */
    private fun openIptv(): Pair<MainActivity, IPTVFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigating the controller directly reaches the IPTV screen without going through the
        // casts tab.
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        navHost.navController.navigate(R.id.iptv_dest)
        shadowOf(Looper.getMainLooper()).idle()
        // The host's primary navigation fragment is the screen now shown, which holds only after
        // the looper idle above has let navigation settle.
        return main to navHost.childFragmentManager.primaryNavigationFragment as IPTVFragment
    }

    private fun names(screen: IPTVFragment) = screen.iptvAdapter.items.map { (it as IPTVPlaylist).name }

    private fun addPlaylist(main: MainActivity, name: String, url: String) {
        // clickMenuItem runs the options-menu handler for the add item, which opens the dialog
        // read back from ShadowAlertDialog.
        shadowOf(main).clickMenuItem(R.id.btnAdd)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editText1)!!.setText(name)
        dialog.findViewById<EditText>(R.id.editText2)!!.setText(url)
        dialog.findViewById<TextView>(R.id.btnDone)!!.performClick()
        // Idling lets the done button's handler finish its list update before the caller reads the
        // names.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAddedPlaylistListsItsChannelsAndATapCastsOne() {
        val renderer = MediaRenderer("127.0.0.17", "Den TV", 20)
        // DiscoveryManager looks for devices at the addresses in TARGETS_PROPERTY; the old value
        // is saved for finally.
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, renderer.ssdpAddress())
        try {
            val (main, screen) = openIptv()
            // Three sample playlists are present before any is added.
            assertEquals(listOf("Sample1", "Sample2", "Sample3"), names(screen))
            addPlaylist(main, "Two channels", server.url("/two.m3u"))
            assertEquals(listOf("Sample1", "Sample2", "Sample3", "Two channels"), names(screen))

            // Position 3 is the new row after the three samples; its click opens the channels
            // screen.
            screen.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
            waitFor { navHost.childFragmentManager.primaryNavigationFragment is IPTVChannelsFragment }
            val channels = navHost.childFragmentManager.primaryNavigationFragment as IPTVChannelsFragment
            waitFor { channels.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
            assertEquals(listOf("News One", "Sport Two"), (0..1).map { rowTitle(channels, it) })
            // Listing the channels fetched the playlist once and requested neither stream.
            assertEquals(listOf("GET /two.m3u"), server.requests)

            // Connect the renderer, then tap the first channel: it is cast as a video.
            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true))
                .setup().get()
            // The renderer's row is found by IP address because the list may hold other devices in
            // any order; row() is evaluated afresh each time as discovery fills the adapter.
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == "127.0.0.17" } }
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            // The channel is tapped only after AppState reports the connection the list click
            // made.
            waitFor { AppState.connectedDevice?.ipAddress == "127.0.0.17" && AppState.isConnected() }
            channels.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitFor { renderer.requests.isNotEmpty() }
            // The renderer's first request is the first channel's stream URL as written in the
            // playlist.
            assertEquals("SetAVTransportURI " + server.url("/news.m3u8"), renderer.requests[0])
        } finally {
            renderer.stop()
            server.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            // Discovery keeps devices keyed by address across tests, so this renderer's entry is
            // removed and AppState.clear drops the connection before the next test.
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.17")
            AppState.clear()
        }
    }

    /**
     * Channel rows are ChannelViewHolders whose binding is a ContentItemBinding, from which the
     * title text is read.
     */
    private fun rowTitle(channels: IPTVChannelsFragment, position: Int) =
        ((channels.binding.recyclerView.findViewHolderForAdapterPosition(position) as ChannelViewHolder).binding
            as ContentItemBinding).titleText.text.toString()

    /** The channels screen of a playlist at url, opened as a playlist row opens it. */
    private fun openChannels(url: String): MainActivity {
        val (main, screen) = openIptv()
        // navigateToPlayer is called with a name and URL, skipping the playlist rows.
        screen.navigateToPlayer("A playlist", url)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun withoutANetworkAToastSaysSoAndNothingIsDownloaded() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With the default network inactive, opening the channels screen must fetch nothing.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val main = openChannels(server.url("/two.m3u"))
        server.stop()

        // The toast is the only sign of the missing network.
        assertEquals(main.getString(R.string.label_unable_connect), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<String>(), server.requests)
    }

    @Test
    fun aPlaylistThatCannotBeFetchedShowsTheError() {
        // Stopping the server first makes the playlist fetch fail.
        server.stop()
        openChannels(server.url("/two.m3u"))

        // The fetch does not finish within the open, so the wait polls until the error dialog
        // exists, then checks its notify title.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        assertEquals(ApplicationProvider.getApplicationContext<Context>().getString(R.string.title_notify), dialog.title)
    }

    @Test
    fun aSwipedPlaylistIsGoneAfterARestart() {
        val (_, screen) = openIptv()
        val recycler = screen.binding.recyclerView
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        // Every event uses the row's vertical middle, so the whole gesture stays on one row.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // The x positions run from near the right edge to 10 px from the left in five steps, a
        // leftward swipe across the row.
        val xs = listOf(row.width - 10f, row.width - 40f, row.width * 0.6f, row.width * 0.3f, 10f)
        // All events share the down time start and carry event times 20 ms apart, with the up at
        // 200 ms, so the recycler sees one continuous gesture; for i = 0 the first move is at
        // start + 20.
        recycler.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, xs[0], y, 0))
        xs.drop(1).forEachIndexed { i, x ->
            recycler.dispatchTouchEvent(MotionEvent.obtain(start, start + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, xs.last(), y, 0))
        // Swiping the first row removes Sample1 from the list.
        waitFor { names(screen) == listOf("Sample2", "Sample3") }
        server.stop()

        // A second MainActivity builds the list anew, so the removal must have been stored.
        val (_, again) = openIptv()
        assertEquals(listOf("Sample2", "Sample3"), names(again))
    }

    @Test
    fun anInvalidUrlIsRefused() {
        val (main, screen) = openIptv()
        // "not a url" has no scheme or host and is refused.
        addPlaylist(main, "Broken", "not a url")
        server.stop()

        assertEquals(main.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Sample1", "Sample2", "Sample3"), names(screen))
        // A new activity's list still lacks Broken, so the refused playlist was not stored either.
        assertEquals(listOf("Sample1", "Sample2", "Sample3"), names(openIptv().second))
    }
}
