/*
 * Pairs a billing result with the list of purchases returned alongside it.
 */
package billing2

import com.android.billingclient.api.BillingResult

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Any>
)
