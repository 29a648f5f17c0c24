/*
 * Checks the audio screen end to end under Robolectric. Three songs are inserted into the media
 * store provider before each test, and they must show up in the All, Albums and Artists tabs.
 * Tapping an artist and then one of its songs must send that song to a MediaRenderer. The test
 * navigates MainActivity to the audio destination and reads each tab's RecyclerView through list
 * and texts. It polls with waitFor because the screens and lists load asynchronously.
 */
package solmenia.app.tvremote.ui.fragment.audio

import android.Manifest.permission.READ_MEDIA_AUDIO
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.media.library.AlbumViewHolder
import app.media.library.AlbumsFragment
import app.media.library.ArtistViewHolder
import app.media.library.ArtistsFragment
import app.media.library.SongViewHolder
import app.ui.binding.ItemCardBinding
import app.ui.binding.TextCardBinding
import app.ui.binding.CardItemBinding3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.MediaScreens.withRenderer
import solmenia.app.tvremote.MediaStoreProvider
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import standin.MediaRenderer

@RunWith(RobolectricTestRunner::class)
class AudioTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun threeSongsByTwoArtists() {
        // Registers the provider under the "media" authority, so the MediaStore URIs used below
        // resolve to it; the inserts must come after this call.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Each row is title, album, album id, artist, artist id; two songs share album 10 and
        // artist 1, so the Albums and Artists tabs each expect two entries.
        val songs = listOf(
            listOf("Intro", "First Light", 10L, "Nova", 1L), listOf("Rain", "First Light", 10L, "Nova", 1L),
            listOf("Tide", "Harbour", 20L, "Mile", 2L))
        // The index feeds both track (1 to 3) and date_added (0 to 2), so "Tide" is the newest and
        // the All tab expects Tide, Rain, Intro.
        songs.forEachIndexed { i, (title, album, albumId, artist, artistId) ->
            app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
                "title" to title, "_data" to "/storage/emulated/0/Music/$title.mp3", "album" to album, "album_id" to albumId,
                "artist" to artist, "artist_id" to artistId, "duration" to 180_000, "track" to i + 1, "is_music" to 1,
                "date_added" to i))
        }
    }

    /**
     * Null while the fragment or its view doesn't exist yet, which lets waitFor keep polling
     * instead of throwing.
     */
    private fun list(fragment: Fragment?): RecyclerView? = fragment?.view?.findViewById(R.id.recycler_view)

    /**
     * Maps every adapter position to its holder's text; a position with no bound holder yields
     * null, so the result only equals the expected list once all rows are laid out.
     */
    private fun texts(list: RecyclerView, text: (RecyclerView.ViewHolder) -> CharSequence) =
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.let(text)?.toString() }

    @Test
    fun songsAlbumsAndArtistsAreListedAndATappedSongIsCast() {
        // The renderer's requests list records what the app sends it, which the last assertion
        // reads.
        val renderer = MediaRenderer("127.0.0.15", "Study TV", 10)
        withRenderer(renderer) {
            // Granted before the activity starts so the audio screens can query the media store.
            shadowOf(app).grantPermissions(READ_MEDIA_AUDIO)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // As the casts menu's audio tile opens it.
            main.runOnUiThread { screen(main).findNavController().navigate(R.id.audio_dest) }
            // Navigation is posted to the UI thread, so the test polls for the new screen rather
            // than reading it at once.
            waitFor { screen(main) is AudioViewPagerFragment }
            val audio = screen(main) as AudioViewPagerFragment
            assertEquals(listOf("All", "Albums", "Artists"), (0..2).map { audio.binding.tabLayout.getTabAt(it)!!.text.toString() })
            // FragmentStateAdapter tags each page "f" plus its item id; a page not created yet
            // gives null.
            val tab = { i: Int -> audio.childFragmentManager.findFragmentByTag("f$i") }
            val songTitle = { h: RecyclerView.ViewHolder -> ((h as SongViewHolder).binding as ItemCardBinding).titleView.text }

            // Newest first.
            waitFor { (tab(0) as SongsFragment?)?.let { texts(it.binding.recyclerView, songTitle) } == listOf("Tide", "Rain", "Intro") }

            // Selecting the page makes the pager create that tab's fragment, which tab(1) then
            // finds.
            audio.binding.viewPager.currentItem = 1
            val albums = { list(tab(1) as AlbumsFragment?) }
            // Only two rows are expected: the two "First Light" songs collapse into one album row.
            waitFor { albums()?.let { list -> texts(list) { ((it as AlbumViewHolder).binding as CardItemBinding3).titleView.text } } == listOf("Harbour", "First Light") }

            audio.binding.viewPager.currentItem = 2
            val artists = { list(tab(2) as ArtistsFragment?) }
            val artistName = { h: RecyclerView.ViewHolder -> ((h as ArtistViewHolder).binding as TextCardBinding).titleView.text }
            // Likewise the two songs by Nova give a single artist row.
            waitFor { artists()?.let { texts(it, artistName) } == listOf("Nova", "Mile") }

            // An artist opens their songs; a song is cast.
            waitFor { artists()?.findViewHolderForAdapterPosition(0)?.itemView?.isAttachedToWindow == true }
            // The wait above makes sure the row's view is attached to the window before it is
            // clicked.
            artists()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Position 0 is Nova, whose songs are Rain and Intro, newest first.
            waitFor { (screen(main) as? SongsFragment)?.let { texts(it.binding.recyclerView, songTitle) } == listOf("Rain", "Intro") }
            (screen(main) as SongsFragment).binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // The cast is sent asynchronously, so the test waits for the renderer's first request.
            waitFor { renderer.requests.isNotEmpty() }
            // Position 1 in Rain, Intro is Intro, so the URI must end in /Intro.mp3 under a
            // numeric media path; the request text doubles as the failure message.
            assertTrue(renderer.requests[0], renderer.requests[0].matches(Regex("SetAVTransportURI http://.+/media/\\d+/Intro.mp3")))
        }
    }
}
