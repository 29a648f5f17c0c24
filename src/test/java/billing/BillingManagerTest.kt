/*
 * Checks BillingManager's premium decision on a machine with no store. After the connection fails,
 * purchases go straight to onPurchasesUpdated, and nextState runs the main looper until
 * subscribedState posts a value. PremiumStatus must follow that value. A BillingManager built anew
 * after PremiumStatus.instance is cleared must read the stored purchase.
 */
package billing

import android.app.Application
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.PremiumStatus
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * A successful result, so each update is judged on its purchases alone.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * The JSON sets purchaseState 0 and the acknowledged flag, the token also forms the order id,
     * and the signature is empty.
     */
    private fun purchase(token: String, acknowledged: Boolean) = Purchase(
        """{"orderId":"GPA.$token","packageName":"solmenia.app.tvremote","productId":"onetime",
           "purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"$token","acknowledged":$acknowledged}""", ""
    )

    // Runs the main looper until the manager posts its next premium state.
    private fun nextState(manager: BillingManager, purchases: List<Purchase>): Boolean {
        val states = ArrayList<Boolean>()
        // The observer is attached before clearing because LiveData hands its current value to a
        // new observer. Clearing drops that replay, so only the state posted after the update
        // counts.
        manager.subscribedState.observeForever { states.add(it) }
        states.clear()
        manager.onPurchasesUpdated(ok, purchases)
        // Gives up after 10 seconds. single() then throws if no state, or more than one, arrived.
        val end = System.currentTimeMillis() + 10_000
        while (states.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return states.single()
    }

    @Test
    fun onlyAnAcknowledgedPurchaseMakesTheAppPremiumAndItSurvivesARestart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The manifest's startup provider, which Robolectric does not run, creates the process lifecycle:
        // BillingManager.onCreate connects; with no store on this machine the library answers unavailable.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val manager = BillingManager.getInstance(app)
        val end = System.currentTimeMillis() + 10_000
        // The failed connection is polled for up to 10 seconds, running the main looper between
        // checks.
        while (!manager.connectionFailed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(manager.connectionFailed)
        assertFalse(PremiumStatus.getInstance().isUpgraded)

        // Not acknowledged, and the store can't acknowledge it: still unpaid.
        assertFalse(nextState(manager, listOf(purchase("t1", acknowledged = false))))
        assertFalse(PremiumStatus.getInstance().isUpgraded)

        assertTrue(nextState(manager, listOf(purchase("t2", acknowledged = true))))
        assertTrue(PremiumStatus.getInstance().isUpgraded)

        // A new process: the premium status and a new BillingManager read the stored purchase.
        PremiumStatus.instance = null
        // The constructor isn't public, so reflection makes it accessible and builds a second
        // manager without going through getInstance.
        val restarted = BillingManager::class.java.getDeclaredConstructor(Application::class.java)
            .apply { isAccessible = true }.newInstance(app)
        assertEquals(true, restarted.subscribedState.value)
    }
}
