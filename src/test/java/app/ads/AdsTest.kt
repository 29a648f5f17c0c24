/*
 * Runs the app's ad flow under Robolectric. A first unpaid start asks for consent before any ad
 * loads, returning from the background shows an app-open ad, the casts menu shows an interstitial
 * and still opens the next screen, and a purchase turns every ad off. Process-wide singletons are
 * reset before and after each test, and helpers answer consent and move the process lifecycle by
 * hand.
 */
package app.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentForm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.casts.CastsFragment

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The application Robolectric builds for the run; the tests read its appOpenAdManager and
     * hasStarted directly.
     */
    private val app = ApplicationProvider.getApplicationContext<RemoteApplication>()

    @Before
    fun unpaid() {
        // Premium status, billing, remote config and the ad managers are process-wide: each test starts unpaid, with no ad.
        PremiumStatus.instance = null
        RemoteConfigHolder.instance = null
        InterstitialAdManager.instance = null
        // BillingManager's instance field is reached by reflection and set to null, like the three
        // singletons above.
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun forget() {
        // Repeats the reset so that later test classes sharing the JVM also start unpaid.
        unpaid()
        // The process lifecycle outlives the test's application: its app-open ad manager leaves with it.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(app.appOpenAdManager)
    }

    @Test
    fun anUnpaidStartAsksForConsentOnceThenTheAdsLoad() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The first start puts the consent form over this very activity.
        assertSame(main, ConsentForm.showingOver())
        // No ad is asked for before the answer.
        assertNull(InterstitialAdManager.instance!!.interstitialAd)

        ConsentForm.answer()
        // waitFor polls until both the interstitial and the app-open ad have arrived after the
        // answer.
        waitFor { InterstitialAdManager.instance!!.interstitialAd != null && app.appOpenAdManager.appOpenAd != null }
        // Read before the second start, so it counts only the requests that the consent answer set
        // off.
        assertEquals(1, InterstitialAdManager.instance!!.pendingRequests.size)

        // The next start finds the answer: no form.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ConsentForm.showingOver())
        // The device list's bottom bar shows a banner.
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true)).setup().get()
        waitFor { InterstitialAdManager.instance!!.bannerView?.visibility == View.VISIBLE }
        // The banner is added to the list's bottomLayout and not elsewhere in its views.
        assertSame(list.bottomLayout, InterstitialAdManager.instance!!.bannerView!!.parent)
    }

    @Test
    fun leavingAndReturningShowsTheAppOpenAd() {
        val main = withConsent()
        waitFor { app.appOpenAdManager.appOpenAd != null }

        leaveAndReturn(main)

        // hasStarted turns true on return; the premium test expects it to stay false.
        waitFor { app.hasStarted }
        // Shown and closed at once: the next one loads.
        waitFor { app.appOpenAdManager.appOpenAd != null && !AppOpenAdManager.isShowing }
    }

    @Test
    fun afterTheInterstitialClosesTheScreenBehindItOpens() {
        val main = withConsent()
        waitFor { InterstitialAdManager.instance!!.interstitialAd != null }
        // Kept so that a later non-null ad which is a different instance shows the first one was
        // shown and replaced.
        val loaded = InterstitialAdManager.instance!!.interstitialAd

        // The casts menu shows an interstitial as it opens.
        main.get().binding.bottomNavigation.selectedItemId = R.id.navigation_casts
        waitFor { InterstitialAdManager.instance!!.interstitialAd.let { it != null && it !== loaded } }
        assertTrue(InterstitialAdManager.instance!!.lastShownTime > 0)
        val casts = screen(main.get()) as CastsFragment
        // Resumed means the interstitial has closed and the fragment is in front again.
        assertTrue(casts.isResumed)
        casts.binding.googleDriveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Compared by simple name, since the test does not import that fragment's class.
        assertEquals("GoogleDriveFragment", screen(main.get())::class.simpleName)
    }

    @Test
    fun aPremiumUserGetsNone() {
        val main = withConsent()
        waitFor { app.appOpenAdManager.appOpenAd != null && InterstitialAdManager.instance!!.interstitialAd != null }
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase is delivered straight to the billing manager's update callback, with an OK
        // result and an empty signature.
        RemoteApplication.getBillingManager().onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.a1","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"a1","acknowledged":true}""", "")))
        waitFor { PremiumStatus.getInstance().isUpgraded }

        // No consent question, no interstitial or native ad on the casts menu, no app-open ad, no banner.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No form may show over the new activity; assertNotEquals also accepts null.
        assertNotEquals(again, ConsentForm.showingOver())
        again.binding.bottomNavigation.selectedItemId = R.id.navigation_casts
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, (screen(again) as CastsFragment).binding.nativeAdContainer.visibility)
        // Still zero, because opening the casts menu showed no interstitial.
        assertEquals(0L, InterstitialAdManager.instance!!.lastShownTime)
        leaveAndReturn(main)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(app.hasStarted)
        val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true)).setup().get()
        // No child in bottomLayout means no banner was attached.
        assertEquals(0, (list.bottomLayout as ViewGroup).childCount)
    }

    /** An unpaid start whose user answers the consent form. */
    private fun withConsent(): ActivityController<MainActivity> {
        // setup runs create, start and resume; idling the main looper lets the form appear before
        // it is answered.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ConsentForm.answer()
        return main
    }

    /**
     * The app goes to the background and comes back. The process lifecycle counts the activities of the whole JVM,
     * which the tests share, so the test moves it as leaving and returning would.
     */
    private fun leaveAndReturn(main: ActivityController<MainActivity>) {
        // Cast to LifecycleRegistry so the test can post ON_STOP and ON_START itself.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The activity stops before the process does and starts again before the process starts,
        // the order a real trip to the background follows.
        main.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        main.restart().start()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        main.resume()
    }
}
