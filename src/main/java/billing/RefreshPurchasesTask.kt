/*
 * Queries one-time purchases and then subscriptions into one set. It then runs
 * PurchaseHandlingTask inline, on the same coroutine, with the combined set.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the one-time and subscription purchases the store knows and hands them to
 * PurchaseHandlingTask. A query that fails (no connection) changes nothing.
 */
class RefreshPurchasesTask(val manager: BillingManager, val isRestore: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val purchases = HashSet<Purchase>()
        for (productType in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            val result = manager.billingClient.queryPurchasesAsync(params)
            // Returns before handing anything on. If subscriptions fail after one-time purchases
            // succeeded, the gathered results are dropped too and premium status stays as it was.
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return
            }
            purchases.addAll(result.purchasesList)
        }
        PurchaseHandlingTask(purchases, manager, isRestore).invoke(scope)
    }
}
