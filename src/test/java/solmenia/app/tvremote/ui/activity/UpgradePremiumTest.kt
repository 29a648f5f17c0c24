/*
 * Checks the paywalls under Robolectric, where the billing connection always fails. It covers
 * which paywall each remote config design value opens, the error each paywall shows, a one-time
 * purchase handed straight to the billing manager, and the close button's delay. Remote config
 * values are set as system properties and take effect once RemoteConfigHolder is cleared and
 * fetched again. startProcess clears the singletons, starts the process lifecycle and waits for
 * the failed connection, so every test begins with a manager whose connection has already failed.
 */
package solmenia.app.tvremote.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication

@RunWith(RobolectricTestRunner::class)
class UpgradePremiumTest {
    private val app = ApplicationProvider.getApplicationContext<RemoteApplication>()
    /**
     * Set by each startProcess; the purchase test feeds a purchase to it.
     */
    private lateinit var manager: BillingManager

    /** Forgets the billing manager, premium status and remote config an earlier process (or test) kept. */
    private fun forget() {
        PremiumStatus.instance = null
        RemoteConfigHolder.instance = null
        // The private static instance field is cleared through reflection, like the two public
        // ones above.
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    // A new process. The manifest's startup provider starts the process lifecycle, which the app's billing manager
    // follows; with no store on this machine its connection fails.
    private fun startProcess() {
        forget()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The app's observer is added to the process lifecycle, which the startup provider has
        // just set up.
        manager = app.getLifecycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
        // After this wait, any paywall built next sees connectionFailed already true.
        waitFor { manager.connectionFailed }
    }

    @Before
    fun start() {
        // The paywalls size their spacer on every layout, which asks for the next layout: frames come only as the
        // clock moves, as on a device.
        ShadowChoreographer.setPaused(true)
        startProcess()
    }

    @After
    fun clear() {
        // Frames run normally again, and the config properties are removed before another test
        // class runs.
        ShadowChoreographer.setPaused(false)
        System.clearProperty("firebase.remoteconfig.ss_upgrade_design_type_use_android")
        System.clearProperty("firebase.remoteconfig.ss_seconds_show_close_button_iap_android")
        forget()
    }

    @Test
    fun eachDesignValueOpensItsPaywall() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screens = mapOf(
            "0" to UpgradePremiumActivity::class.java,
            "1" to UpgradePremiumOptionsActivity::class.java,
            "2" to UpgradePremiumSwitchActivity::class.java,
        )
        for ((design, screen) in screens) {
            System.setProperty("firebase.remoteconfig.ss_upgrade_design_type_use_android", design)
            // Cleared so that getInstance fetches again and reads the new design property.
            RemoteConfigHolder.instance = null
            RemoteConfigHolder.getInstance()
            // The fetch completes on the main thread, after the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            main.requirePremium()
            // nextStartedActivity takes the intent off the queue, so each round checks only the
            // paywall it opened, e.g. design 1 opens UpgradePremiumOptionsActivity.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun withBillingUnavailableEachPaywallShowsTheErrorAndTheAppStaysUnpaid() {
        // UpgradePremiumActivity shows its own store message; the other two paywalls share the
        // billing connection message.
        val messages = mapOf(
            UpgradePremiumActivity::class.java to R.string.cannot_connect_play_store,
            UpgradePremiumOptionsActivity::class.java to R.string.message_billing_connection_failed,
            UpgradePremiumSwitchActivity::class.java to R.string.message_billing_connection_failed,
        )
        for ((screen, message) in messages) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // The dialog the paywall showed during setup, with the connection already failed.
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(app.getString(message), shadowOf(dialog).message.toString())
            // OK closes the screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { activity.isFinishing }
        }
        // None of the three paywalls marked the app as upgraded.
        assertFalse(PremiumStatus.getInstance().isUpgraded)
    }

    @Test
    fun anAcknowledgedOneTimePurchaseClosesThePaywallAndHoldsAfterARestart() {
        val paywall = Robolectric.buildActivity(UpgradePremiumActivity::class.java).setup().get()
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase goes straight to the manager, as the store's update would; its JSON marks
        // product onetime as acknowledged.
        manager.onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.1","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"t1","acknowledged":true}""", "")))
        waitFor { paywall.isFinishing }
        // The paywall reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
        assertTrue(PremiumStatus.getInstance().isUpgraded)

        // After a restart the stored purchase still counts: the paywall closes as soon as it opens.
        startProcess()
        val again = Robolectric.buildActivity(UpgradePremiumSwitchActivity::class.java).setup().get()
        // isFinishing is already true right after setup: the paywall closed during its own start.
        assertTrue(again.isFinishing)
    }

    @Test
    fun theCloseButtonShowsAfterTheConfiguredDelay() {
        System.setProperty("firebase.remoteconfig.ss_seconds_show_close_button_iap_android", "3")
        RemoteConfigHolder.instance = null
        RemoteConfigHolder.getInstance()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val paywall = Robolectric.buildActivity(UpgradePremiumOptionsActivity::class.java).setup().get()
        // INVISIBLE keeps the button's space; at 0 s of the configured 3 s it is not shown yet.
        assertEquals(View.INVISIBLE, paywall.binding.menuButton.visibility)
        // Moving the main looper's clock by exactly the configured 3 s is enough to show the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, paywall.binding.menuButton.visibility)
    }
}
