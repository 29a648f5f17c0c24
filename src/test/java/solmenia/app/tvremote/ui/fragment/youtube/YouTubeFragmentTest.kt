/*
 * Drives the YouTube search screen in MainActivity against a YouTubeServer on 127.0.0.1. The
 * server's root URL goes into two system properties before any screen is built, so the repository
 * and the extract task both send their requests to it. searchCats navigates to the screen, submits
 * "cat" and waits for the first page. The tests then scroll, search again or tap rows, and check
 * the titles, the server's request log, the started activity and a MediaRenderer's requests.
 * forget stops the server, clears the properties and resets premium state after each test.
 */
package solmenia.app.tvremote.ui.fragment.youtube

import android.os.Looper
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.ui.PremiumStatus
import app.ui.YouTubeRepository
import app.ui.binding.MediaItemBinding
import app.youtube.VideoViewHolder
import app.youtube.YouTubeExtractTask
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.MediaScreens.withRenderer
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.YTVideoItem
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity
import standin.MediaRenderer
import standin.YouTubeServer

@RunWith(RobolectricTestRunner::class)
class YouTubeFragmentTest {
    /** 40 cat videos (more than the 30 of a page) and a dog video. */
    private val server = YouTubeServer("127.0.0.1").apply {
        // Forty cat videos fill a 30-item first page and leave 10 for a second one. The dog video
        // is what the second search must list on its own.
        for (i in 1..40) add("cat$i", "Cat video $i", "Cat Cinema", 30 + i)
        add("dog1", "Dog learns to skate", "Dog Days", 95)
    }.also {
        System.setProperty(YouTubeRepository.ROOT_URL_PROPERTY, it.rootUrl())
        System.setProperty(YouTubeExtractTask.SITE_URL_PROPERTY, it.rootUrl())
    }

    @After
    fun forget() {
        // Clearing both properties leaves later tests with no URL that points at this stopped
        // server.
        server.stop()
        System.clearProperty(YouTubeRepository.ROOT_URL_PROPERTY)
        System.clearProperty(YouTubeExtractTask.SITE_URL_PROPERTY)
        // The purchase a test made is forgotten, as in a new process.
        PremiumStatus.instance = null
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** MainActivity showing the YouTube screen (the casts menu's tile, not built yet, leads there), "cat" searched. */
    private fun searchCats(): Pair<MainActivity, YouTubeFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        navHost.navController.navigate(R.id.youtube_dest)
        // Advancing the looper clock by 600 ms lets the navigation and the search field's opening
        // run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val screen = navHost.childFragmentManager.primaryNavigationFragment as YouTubeFragment
        // The search field opens by itself.
        assertTrue(screen.menuItem!!.isActionViewExpanded)
        search(screen, "cat")
        // The first page holds exactly 30 items, so a size of 30 shows that the first response has
        // been displayed.
        waitFor { titles(screen).size == 30 }
        return main to screen
    }

    private fun search(screen: YouTubeFragment, query: String) =
        (screen.menuItem!!.actionView as SearchView).setQuery(query, true)

    /**
     * Every item is cast to YTVideoItem, so any other item type in the adapter throws; a null item
     * list counts as empty.
     */
    private fun titles(screen: YouTubeFragment) = screen.youtubeAdapter.items.orEmpty().map { (it as YTVideoItem).title }

    private fun tap(screen: YouTubeFragment, position: Int) =
        screen.binding.rvBrowse.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun searchingListsTheMatchingVideosAndScrollingLoadsTheNextPage() {
        val (_, screen) = searchCats()
        assertEquals((1..30).map { "Cat video $it" }, titles(screen))
        val row = screen.binding.rvBrowse.findViewHolderForAdapterPosition(0) as VideoViewHolder
        assertEquals("Cat Cinema", (row.binding as MediaItemBinding).subtitleView.text.toString())

        // Scrolling 100,000 px moves far past the 30 rows, to the end of the list.
        screen.binding.rvBrowse.scrollBy(0, 100_000)
        waitFor { titles(screen).size == 40 }
        assertEquals((1..40).map { "Cat video $it" }, titles(screen))
        // With 40 of the 40 videos listed, the footer is hidden.
        assertFalse(screen.youtubeAdapter.showFooter)
        // At least one search request must carry pageToken=page30. This proves that the last 10
        // titles came from a follow-up query and not from one larger response.
        assertTrue(server.requests.any { it.startsWith("GET /youtube/v3/search?") && "pageToken=page30" in it })

        // Another search starts at its own first page.
        search(screen, "dog")
        // Comparing the whole list shows that the cat titles were replaced and not appended to.
        waitFor { titles(screen) == listOf("Dog learns to skate") }
    }

    @Test
    fun anUnpaidTapOpensThePaywall() {
        val (main, screen) = searchCats()
        tap(screen, 0)

        // An unpaid tap starts the paywall activity, and no request for a watch page reaches the
        // server.
        assertEquals(UpgradePremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(server.requests.none { it.startsWith("GET /watch") })
    }

    @Test
    fun aPremiumTapCastsTheVideosStream() {
        // The purchase is reported before the screen is built, and waited on below, so the taps
        // already see a premium app.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingManager.getInstance(ApplicationProvider.getApplicationContext()).onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.18","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"t18","acknowledged":true}""", "")))
        waitFor { PremiumStatus.getInstance().isUpgraded }
        val renderer = MediaRenderer("127.0.0.118", "Study TV", 10)
        withRenderer(renderer) {
            val (_, screen) = searchCats()
            // A video gone from YouTube has no stream: the progress closes, nothing is cast.
            server.videos.remove("cat1")
            tap(screen, 0)
            // The progress dialog is showing right after the tap and must then close by itself.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            waitFor { !ShadowDialog.getLatestDialog().isShowing }
            // The renderer received no request at all for the removed video.
            assertEquals(listOf<String>(), renderer.requests)

            // Position 2 is the third row, "Cat video 3", which matches the "cat3" stream expected
            // below.
            tap(screen, 2)
            waitFor { renderer.requests.isNotEmpty() }
            // The tallest format with a plain URL (720p; the 1080p one is enciphered).
            assertEquals("SetAVTransportURI " + server.streamUrl("cat3", 22), renderer.requests[0])
            waitFor { renderer.transportState() == "PLAYING" }
        }
    }
}
