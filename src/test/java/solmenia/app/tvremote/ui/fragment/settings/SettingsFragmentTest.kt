/*
 * Robolectric tests of the settings screen inside MainActivity. Each test opens the screen through
 * openSettings, which selects the bottom navigation's settings item, idles the main looper so the
 * navigation completes, and returns the activity with the screen's data binding. The tests then
 * click bound views and check stored preferences, AppState, the next started activity and the
 * latest toast. Process-wide singletons are reset around every test, so a purchase made in one
 * test never leaves another one premium.
 */
package solmenia.app.tvremote.ui.fragment.settings

import solmenia.app.tvremote.MediaScreens.waitFor
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.ui.AppPreferences
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.SwitchPanelBindingImpl
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Before
    @After
    fun unpaid() {
        // The premium status, the billing manager and remote config are process-wide: each test starts unpaid.
        PremiumStatus.instance = null
        RemoteConfigHolder.instance = null
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun turningTheSwitchOffIsSavedAndTheRemoteStopsItsHaptic() {
        // Only the binding is needed here, so the activity half of the pair is dropped.
        val settings = openSettings().second
        val switch = settings.swRemoteLock
        // The switch starts checked and remote lock starts on; the single click below must reverse
        // both.
        assertTrue(switch.isChecked)
        assertTrue(AppState.isRemoteLock())

        switch.performClick()

        // getValue reads the key back typed as Boolean. The non-null assertion on getInstance
        // fails the test if no preferences instance exists.
        assertEquals(true, AppPreferences.getInstance()!!.getValue<Boolean>(Boolean::class.java, "disable_vibrate"))
        assertFalse(AppState.isRemoteLock())
        // With no consent service, privacy options are not required: their entry stays hidden.
        assertEquals(View.GONE, (settings as SwitchPanelBindingImpl).bottomPanel.visibility)
    }

    @Test
    fun removeAdsOpensThePaywallAndIsGoneOnceAPurchaseMakesTheAppPremium() {
        val (main, settings) = openSettings()
        // While the app is unpaid the root is visible; the end of the test waits for it to become
        // GONE.
        assertEquals(View.VISIBLE, (settings as SwitchPanelBindingImpl).constraintRoot.visibility)

        settings.btnRemoveAds.performClick()
        // Remote config's default design.
        assertEquals(UpgradePremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // A completed order is fed straight into the billing manager's update callback with an OK
        // result, so no billing connection is needed.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase JSON has purchaseState 0 and acknowledged true, and the empty second
        // argument is its signature.
        RemoteApplication.getBillingManager().onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.s1","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"s1","acknowledged":true}""", ""
        )))

        // The premium status is asserted only after the root is GONE, so the check sees the state
        // that the purchase produced.
        waitFor { settings.constraintRoot.visibility == View.GONE }
        assertTrue(PremiumStatus.getInstance().isUpgraded)
    }

    @Test
    fun theVersionShowsTheManifests() {
        openSettings().second.btnAppVersion.performClick()

        // ShadowToast records the toast that the click showed, so its exact text can be compared.
        assertEquals("App version 1.0", ShadowToast.getTextOfLatestToast())
    }

    private fun openSettings(): Pair<MainActivity, ButtonPanelBinding> {
        // setup() drives the activity through create, start and resume, so its views and its
        // navigation host exist before the item is selected.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_settings
        // Idling the main looper runs the pending navigation. Without it, the settings fragment
        // would not yet be the primary navigation fragment and the cast below would fail.
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // getBinding returns the binding attached to the fragment's root view. The non-null
        // assertion fails if that view was not inflated through data binding.
        return main to DataBindingUtil.getBinding<ButtonPanelBinding>(fragment.requireView())!!
    }

}
