/*
 * Exercises the online image search screen under Robolectric against an ImageSearch server whose
 * base URL is put in the "googleapis.url" system property before the activity starts. The open
 * helper selects the casts tab, taps its image search tile and waits until the fragment's search
 * action view is expanded. submit then writes into that SearchView's text field and fires the
 * search editor action. The first test follows a query through paging to a tapped result whose
 * slideshow hands its link to a MediaRenderer; the second checks the empty state for no matches
 * and for an unreachable server, and both put the property back in finally.
 */
package solmenia.app.tvremote.ui.fragment.imageonline

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.MediaScreens.withRenderer
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.GGImageItem
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import standin.ImageSearch
import standin.MediaRenderer

@RunWith(RobolectricTestRunner::class)
class ImageOnlineTest {
    /** Types the query into the screen's search field and presses the keyboard's search key. */
    private fun submit(screen: ImageOnlineFragment, query: String) {
        // The text field is looked up by the appcompat id inside the expanded action view;
        // menuItem is read with !!, so open must have run first and waited for the menu.
        val field = (screen.menuItem!!.actionView as SearchView).findViewById<TextView>(androidx.appcompat.R.id.search_src_text)!!
        field.text = query
        // Firing the editor action directly runs the field's IME listener as a keyboard's search
        // key would, with no keyboard involved.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The image search screen of a new MainActivity, opened from the casts menu's tile, its search field expanded. */
    private fun open(main: MainActivity): ImageOnlineFragment {
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_casts
        // Idling the main looper lets the switch to the casts screen finish before its view is
        // searched for the tile.
        shadowOf(Looper.getMainLooper()).idle()
        screen(main).requireView().findViewById<View>(R.id.image_search_button)!!.performClick()
        // The image screen and its menu appear asynchronously after the click, so the wait
        // re-reads screen(main) until an ImageOnlineFragment is current and its action view
        // expanded.
        waitFor { (screen(main) as? ImageOnlineFragment)?.menuItem?.isActionViewExpanded == true }
        return screen(main) as ImageOnlineFragment
    }

    @Test
    fun searchingListsTheMatchingImagesPagesOnScrollAndATappedOneStartsTheSlideshow() {
        // Its own address (devices are keyed by address), for the search service and the TV.
        val search = ImageSearch("127.0.0.19")
        // setProperty returns the previous value, kept in url so finally can restore or clear
        // exactly what was there before.
        val url = System.setProperty("googleapis.url", search.baseUrl())
        val renderer = MediaRenderer("127.0.0.19", "Porch TV", 10)
        try {
            withRenderer(renderer) {
                val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                val images = open(main)

                // A blank query is not sent.
                submit(images, "  ")
                // Waiting for loading to settle gives a blank query the chance to have sent a
                // request, so the empty list that follows shows none was sent.
                waitFor { images.viewModel.publicLoading.value == false }
                assertEquals(emptyList<String>(), search.requests)

                // "red": the first page and the next ones until 25 images are in (9 a page).
                submit(images, "red")
                waitFor { images.imageOnlineAdapter.itemCount == 27 && images.viewModel.publicLoading.value == false }
                // Each page asks for 9 items with a 1-based start: pages at 1, 10 and 19 fill 27
                // rows, and the next page would begin at 28.
                assertEquals(listOf("q=red start=1 num=9", "q=red start=10 num=9", "q=red start=19 num=9"), search.requests)
                val shown = { images.imageOnlineAdapter.items!!.map { (it as GGImageItem).title } }
                assertEquals(search.titles.filter { it.startsWith("Red ") }.take(27), shown())

                // Scrolled to the end, the next page comes: the last 5 of the catalogue's 32 red images.
                images.binding.recyclerView.scrollBy(0, 10_000)
                // The catalogue's 32 red images less the 27 shown leaves 5, fetched by the page at
                // start=28; the scroll listener's loading flag must also be clear, so no later
                // page is still pending.
                waitFor { images.imageOnlineAdapter.itemCount == 32 && !images.scrollListener.loading }
                assertEquals("q=red start=28 num=9", search.requests.last())
                assertEquals(search.titles.filter { it.startsWith("Red ") }, shown())

                // A tapped image starts the slideshow of the results at it; the TV is handed its link.
                images.binding.recyclerView.scrollToPosition(0)
                // After the scroll back to the top the rows are laid out again asynchronously, so
                // the test waits for the third row's holder before clicking it.
                waitFor { images.binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
                images.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
                val links = images.imageOnlineAdapter.items!!.map { (it as GGImageItem).link }
                // The slideshow's media list holds every result's link in order, not only the
                // tapped one.
                assertEquals(links, MainActivity.mediaList.map { it.path })
                // Robolectric does not launch started activities, so the intent MainActivity
                // started is used to build the FensaTixActivity by hand.
                val show = Robolectric.buildActivity(FensaTixActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
                waitFor { renderer.requests.isNotEmpty() }
                // Position 2 is the tapped row, so the TV is handed the third link first.
                assertEquals("SetAVTransportURI ${links[2]}", renderer.requests[0])
                assertEquals("Red apple 3", show.viewModel.currentItem()?.name)
                // Every link points at the ImageSearch server, so all images came from the local
                // catalogue.
                assertTrue(links.all { it.startsWith(search.baseUrl()) })
            }
        } finally {
            search.stop()
            if (url == null) System.clearProperty("googleapis.url") else System.setProperty("googleapis.url", url)
        }
    }

    @Test
    fun aQueryNothingMatchesOrAFailedSearchSaysNothingFound() {
        val search = ImageSearch("127.0.0.19")
        val url = System.setProperty("googleapis.url", search.baseUrl())
        try {
            val images = open(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            submit(images, "orange")
            // Loading must be over and the empty text shown; waiting on one alone could assert in
            // the middle of an update.
            waitFor { images.viewModel.publicLoading.value == false && images.binding.emptyText.visibility == View.VISIBLE }
            assertEquals(listOf("q=orange start=1 num=9"), search.requests)

            // With the server stopped, the next search fails and the screen has to treat the
            // failure like an empty result.
            search.stop()
            submit(images, "red")
            waitFor { images.viewModel.publicLoading.value == false && images.binding.emptyText.visibility == View.VISIBLE }
            assertEquals(true, images.viewModel.publicEmpty.value)
            assertEquals(View.GONE, images.binding.progressBar.visibility)
            // The earlier empty result left no rows, and the failed search adds none.
            assertEquals(0, images.imageOnlineAdapter.itemCount)
        } finally {
            search.stop()
            if (url == null) System.clearProperty("googleapis.url") else System.setProperty("googleapis.url", url)
        }
    }
}
