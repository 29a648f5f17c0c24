package solmenia.app.samsungmirror.billing

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import app.mirror.common.billing.Security
import app.mirror.common.prefs.AppPreferences

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import samsung.tv.remote.mirror.R

/**
 * Only the Application is held, which lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
class BillingClientLifecycle private constructor(val application: Application) :
    LifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener
{
    lateinit var billingClient: BillingClient
    var setupFailed = false

    // Starts from the stored flag so observers see the last known state before any query finishes.
    val subscribed = MutableLiveData<Boolean>(AppPreferences.getInstance()!!.isPurchased())
    val restoring = MutableLiveData<Boolean>(false)

    // Cache of retrieved SKU details, keyed by SKU
    val skuDetailsMap = mutableMapOf<String, SkuDetails>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        setupFailed = false
        // Create a new BillingClient in onCreate().  Since the BillingClient can only be closed
        // on destroy, this clears up having to make sure the BillingClient is recreated when the
        // Activity gets recreated.
        billingClient =
            BillingClient.newBuilder(application.applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        // The connection attempt is started off the main thread; its result arrives in
        // onBillingSetupFinished.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            connectToPlayBillingService()
        }
    }

    /**
     * In order to make purchases, you need to connect to the Billing Service. This does that.
     * [BillingClient.startConnection] returns without waiting for the [BillingClient] to connect
     * because that executes network-specific operations. Instead, we listen for results in
     * [onBillingSetupFinished].
     */
    private fun connectToPlayBillingService(): Boolean {
        // Returns true when a connection attempt was started, false when the client was already
        // ready.
        if (!billingClient.isReady) {
            billingClient.startConnection(this@BillingClientLifecycle)
            return true
        }
        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // endConnection is called only on a ready client.
        if (billingClient.isReady) {
            // BillingClient can only be used once -- closing connection
            billingClient.endConnection()
        }
    }

    /**
     * Called by the billing library when purchases are updated.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null list changes nothing.
                if (purchases != null) {
                    // Updates from the library never show a toast.
                    processPurchases(purchases.toHashSet(), false)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // The user canceled the purchase.
            }
            // Re-query so an item owned elsewhere is still granted.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The user already owns this item; refresh the owned purchases.
                queryPurchasesAsync(false)
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Both SKU queries are asynchronous, so skuDetailsMap may still be empty after this
            // block returns.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                // The billing client is ready. You can query purchases here. You can also specify
                // query options to query sku details for only in-app items, or only subscriptions.
                querySkuDetails(BillingClient.SkuType.INAPP, onetimeSkus)
                querySkuDetails(BillingClient.SkuType.SUBS, subsSkus)
                queryPurchasesAsync(false)
            }
        } else {
            // The create handler resets this flag each time a new client is built.
            setupFailed = true
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects on an IO coroutine, the same way as create.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            connectToPlayBillingService()
        }
    }

    /**
     * Query Google Play Billing for existing purchases.
     *
     * New purchases will be provided to onPurchasesUpdated(). This method is only
     * necessary for refreshing purchases after a suspension of the app such as returning from a
     * different Activity.
     *
     * In-app and subscription purchases are combined; subscriptions are only queried when
     * the feature is supported. Shows a toast with the result when [showToast] is true.
     */
    fun queryPurchasesAsync(showToast: Boolean) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // Combine in-app and subscription purchases.
            val purchasesMap = HashSet<Purchase>()

            // Subscriptions are merged in only when the SUBSCRIPTIONS feature check returns OK; on
            // any other code the in-app results are still processed on their own.
            var shouldUpdate = true

            // inapp
            val onetime = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
            // Purchases go into a HashSet, so a purchase returned twice is processed only once.
            purchasesMap.addAll(onetime.purchasesList)

            val featureResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            when (featureResult.responseCode) {
                // A dropped connection starts a reconnect but does not retry this query.
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    connectToPlayBillingService()
                    shouldUpdate = false
                }
                BillingClient.BillingResponseCode.OK -> {}
                else -> {
                    shouldUpdate = false
                }
            }

            if (shouldUpdate) {
                // subscriptions
                val subs = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
                purchasesMap.addAll(subs.purchasesList)
            }
            processPurchases(purchasesMap, showToast)
        }
    }

    private fun processPurchases(purchasesResult: Set<Purchase>, showToast: Boolean) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val validPurchases = ArrayList<Purchase>()
            purchasesResult.forEach { purchase ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // Only PURCHASED entries whose signature checks out count; PENDING and
                        // other states are skipped.
                        if (isSignatureValid(purchase)) {
                            validPurchases.add(purchase)
                        }
                    }
                    Purchase.PurchaseState.PENDING -> {
                        // Pending purchases are not granted until they complete.
                    }
                }
            }

            // Acknowledge the valid purchases that have not been acknowledged yet.
            if (validPurchases.size == 0) {
                AppPreferences.getInstance()!!.setPurchased(false)
                // postValue is used because this is not the main thread.
                subscribed.postValue(false)
                if (showToast){
                    // This runs on an IO thread, and a Toast has to be shown from the main looper.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(application.applicationContext, application.applicationContext.getString(R.string.no_purchases_found), Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Update the UI and purchases inventory with new list of purchases
                AppPreferences.getInstance()!!.setPurchased(true)
                subscribed.postValue(true)
                // Only purchases not yet acknowledged are acknowledged; the result of each call is
                // ignored.
                validPurchases.forEach { purchase ->
                    if (!purchase.isAcknowledged) {
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(params) {}
                    }
                }
                if (showToast){
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(application.applicationContext, application.applicationContext.getString(R.string.all_purchases_restored), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        // The signature is checked against the original JSON text of the purchase, not a
        // re-serialized copy.
        return Security.verifyPurchase(
            Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.originalJson, purchase.signature
        )
    }

    /**
     * Query Google Play Billing for available SKUs.
     *
     * @param skuType SkuType.INAPP or SkuType.SUBS
     * @param skuList List of SkuIds for which you want to obtain information.
     */
    private fun querySkuDetails(
        @BillingClient.SkuType skuType: String,
        skuList: List<String>
    ) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()
        // Details are cached only on OK, keyed by sku, so a later result for the same sku replaces
        // the entry and a failed query leaves older entries in place.
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetailsList?.forEach { skuDetails ->
                    skuDetailsMap[skuDetails.sku] = skuDetails
                }
            }
        }
    }

    companion object {
        private val onetimeSkus = listOf("onetime")
        private val subsSkus = listOf(
            "sub.monthly",
            "sub.yearly.trial",
        )

        /**
         * Volatile plus the second null check inside synchronized keeps two threads from each
         * building an instance; only the first Application passed is kept and later arguments are
         * ignored.
         */
        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app).also { INSTANCE = it }
            }
    }
}
