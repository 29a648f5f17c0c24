/*
 * Walks the given purchases and keeps those that are purchased and acknowledged, acknowledging any
 * that are not yet. Both PremiumStatus and subscribedState are then set from whether any purchase
 * was kept.
 */
package billing

import app.ui.PremiumStatus
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope

/**
 * Acknowledges each completed purchase not yet acknowledged. Only an acknowledged purchase makes
 * the app premium; with none the premium status is cleared. Pending purchases are not granted.
 */
class PurchaseHandlingTask(val purchases: Set<Purchase>, val manager: BillingManager, val isRestore: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val acknowledged = ArrayList<Purchase>()
        for (purchase in purchases) {
            // Pending and unspecified states are skipped outright, so they never count toward
            // premium.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }
            // The || short-circuits, so an already acknowledged purchase sends no request. Each
            // acknowledgement is awaited in turn, and a non-OK answer leaves that purchase out.
            if (purchase.isAcknowledged || manager.billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ).responseCode == BillingClient.BillingResponseCode.OK
            ) {
                acknowledged.add(purchase)
            }
        }
        // An empty set, or one whose purchases all were pending or failed, sets both flags to
        // false.
        PremiumStatus.getInstance().isUpgraded = acknowledged.isNotEmpty()
        // postValue, since this runs off the main thread.
        manager.subscribedState.postValue(acknowledged.isNotEmpty())
    }
}
