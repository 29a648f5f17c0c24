/*
 * Runs the one-time product details query, then the subscription query, then
 * refreshPurchases(false), in that order on the coroutine that invokes it.
 */
package billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once billing setup succeeded: asks for the details of every product, then for the
 * purchases the user owns.
 */
class FragmentRunnable(val manager: BillingManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BillingManager.queryProductDetails(manager, BillingClient.ProductType.INAPP, BillingManager.oneTimeProductIds)
        BillingManager.queryProductDetails(manager, BillingClient.ProductType.SUBS, BillingManager.subscriptionIds)
        manager.refreshPurchases(false)
    }
}
