/*
 * Drives the casts menu of MainActivity. Each tile must navigate to its destination, and the
 * premium button must start UpgradePremiumActivity. The native ad must show for an unpaid user and
 * hide once a purchase arrives through the BillingManager. Premium status, billing, remote config
 * and the ad managers are singletons, so unpaid resets them before and after every test. forget
 * also detaches the app-open ad manager from the process lifecycle and clears the client ID
 * property. openCasts selects the casts item in the bottom navigation and idles the main looper so
 * the fragment is in place before it is read.
 */
package solmenia.app.tvremote.ui.fragment.casts

import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.ads.InterstitialAdManager
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.ump.ConsentForm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity

@RunWith(RobolectricTestRunner::class)
class CastsFragmentTest {
    @Before
    fun unpaid() {
        // Premium status, billing, remote config and the ads are process-wide: each test starts unpaid, with no ad.
        PremiumStatus.instance = null
        RemoteConfigHolder.instance = null
        InterstitialAdManager.instance = null
        // BillingManager's instance field is reset through reflection, so renaming that field
        // breaks this setup at run time rather than at compile time.
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun forget() {
        // Repeats the reset so state set by this test doesn't reach the next test class.
        unpaid()
        // The process lifecycle outlives the test's application: its app-open ad manager leaves with it.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(RemoteApplication.instance.appOpenAdManager)
        // Only the first test sets this property; clearing it when unset has no effect.
        System.clearProperty("keys.getClientID")
    }

    @Test
    fun eachTileOpensItsScreenAndPremiumThePaywall() {
        // No consent was given, so no ad is loaded: the tiles go on without one. Google Photos asks for the app's client.
        System.setProperty("keys.getClientID", "stand-in-client")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Maps each tile's view id to the navigation destination id it must reach; a new tile
        // needs an entry here to be covered.
        val tiles = mapOf(
            R.id.screen_mirroring_button to R.id.navigation_screen_mirror,
            R.id.photos_button to R.id.photos_dest,
            R.id.videos_button to R.id.videos_dest,
            R.id.audios_button to R.id.audio_dest,
            R.id.youtube_button to R.id.youtube_dest,
            R.id.web_videos_button to R.id.iptv_dest,
            R.id.google_photos_button to R.id.google_photos_dest,
            R.id.google_drive_button to R.id.google_drive_dest,
            R.id.image_search_button to R.id.image_online_dest,
        )
        openCasts(main)
        // Each tile is clicked from the casts screen, so the back stack is popped and the looper
        // idled before the next one; otherwise screen(main) would not be a CastsFragment.
        for ((tile, destination) in tiles) {
            (screen(main) as CastsFragment).requireView().findViewById<View>(tile)!!.performClick()
            // Idling runs the navigation so currentDestination is updated before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, navController(main).currentDestination!!.id)
            navController(main).popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }

        (screen(main) as CastsFragment).binding.premiumButton.performClick()
        // nextStartedActivity consumes the intent the premium button started; only its component
        // class is compared.
        assertEquals(UpgradePremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNativeAdShowsForAnUnpaidUserAndHidesOnceATestPurchaseMakesTheAppPremium() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user answers the consent form: the ads load, the native ad among them.
        ConsentForm.answer()
        // Polls until the interstitial manager has a request pending, the sign that ads began
        // loading after consent.
        waitFor { InterstitialAdManager.instance!!.pendingRequests.isNotEmpty() }
        val casts = openCasts(main)
        // Checked right after opening, while the user is unpaid, so the container must be visible.
        assertEquals(View.VISIBLE, casts.binding.nativeAdContainer.visibility)

        // The purchase is handed straight to onPurchasesUpdated with an OK result, as the billing
        // client reports a completed flow.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        RemoteApplication.getBillingManager().onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.c1","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"c1","acknowledged":true}""", "")))

        // The container hides asynchronously, so the test waits before also checking
        // PremiumStatus.
        waitFor { casts.binding.nativeAdContainer.visibility == View.GONE }
        assertTrue(PremiumStatus.getInstance().isUpgraded)
    }

    /**
     * The host found under R.id.fragment owns the controller whose current destination each tile
     * check reads.
     */
    private fun navController(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController

    /** The casts menu from the bottom navigation. */
    private fun openCasts(main: MainActivity): CastsFragment {
        // Setting the selected item acts like tapping it; idling lets the fragment transaction
        // finish before screen(main) is cast.
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_casts
        shadowOf(Looper.getMainLooper()).idle()
        return screen(main) as CastsFragment
    }
}
