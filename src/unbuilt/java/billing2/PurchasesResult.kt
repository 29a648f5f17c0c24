package billing2

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Any>
)
