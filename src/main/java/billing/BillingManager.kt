/*
 * Manages one Play Billing client for the app. A process-wide instance acts as a lifecycle
 * observer: it builds the client in onCreate and ends the connection in onDestroy. Connection
 * setup, product-detail queries and purchase updates come back through the listener callbacks it
 * implements, and these hand follow-up work to coroutines on the IO dispatcher. Product details
 * are cached in productCache, and observers can watch pendingState and subscribedState. A dropped
 * connection triggers delayed reconnect attempts on the main looper, and purchase-flow launches
 * and price-load failures are logged as analytics events.
 */
package billing

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ui.PremiumStatus
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import solmenia.app.tvremote.application.RemoteApplication

/**
 * The constructor is private, so callers get the instance through getInstance and all share one
 * client, cache and state.
 */
class BillingManager private constructor(val application: Application) :
    DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener {

    companion object {
        /**
         * Volatile so a thread that skips the synchronized block still sees a fully published
         * instance.
         */
        @Volatile
        private var instance: BillingManager? = null

        val oneTimeProductIds: List<String> = listOf("onetime")

        /**
         * These ids must match the when branches in launchPurchaseFlow; an id missing there still
         * launches the flow but logs no success event.
         */
        val subscriptionIds: List<String> = listOf(
                "sub.monthly",
                "sub.monthly1",
                "sub.monthly2",
                "sub.monthly3",
                "sub.yearly.trial",
                "sub.yearly.trial1",
                "sub.yearly.trial2",
                "sub.yearly.trial3"
        )

        /**
         * Only the first Application passed is kept; later arguments are ignored.
         */
        fun getInstance(app: Application): BillingManager =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing callers from each
                // building a manager.
                instance ?: BillingManager(app).also { instance = it }
            }

        /**
         * Builds one request in which every id gets the same product type, so one-time and
         * subscription ids need separate calls. Results arrive asynchronously in the manager's
         * onProductDetailsResponse because the manager is passed as the listener. billingClient
         * must already have been set by onCreate.
         */
        fun queryProductDetails(
            manager: BillingManager,
            productType: String,
            productIds: List<String>
        ) {
            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            for (productId in productIds) {
                val holder = QueryProductDetailsParams.Product.newBuilder()
                holder.setProductId(productId)
                holder.setProductType(productType)
                productList.add(holder.build())
            }
            val requestBuilder = QueryProductDetailsParams.newBuilder()
            requestBuilder.setProductList(productList)
            val client = manager.billingClient
            client.queryProductDetailsAsync(requestBuilder.build(), manager)
        }

    }

    /**
     * Assigned in initBillingClient; any access before onCreate has run throws.
     */
    lateinit var billingClient: BillingClient
    /**
     * Set when setup finishes with a non-OK code, and cleared when a new client is built.
     */
    var connectionFailed = false
    /**
     * Drives both the reconnect delay and the cap in scheduleReconnect; nothing in this class
     * changes it.
     */
    var retryAttempt = 0L

    /**
     * Returns true only when a connection attempt was started. It returns false when the client is
     * already ready or when the call throws, including the uninitialized-client case before
     * onCreate, which is caught and printed.
     */
    fun connectIfNeeded(): Boolean {
        try {
            if (!billingClient.isReady) {
                this.billingClient.startConnection(this)

                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Replaces any previous client with a new one that reports purchases to this object and allows
     * pending one-time purchases, then launches InitBillingTask on an IO coroutine.
     */
    private fun initBillingClient() {
        this.connectionFailed = false
        val applicationContext: Context = application.applicationContext
        val builder = BillingClient.newBuilder(applicationContext)
        builder.setListener(this)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        val client: BillingClient = builder.build()
        this.billingClient = client

        // The scope is created for this call and not kept, so nothing in this class cancels the
        // launched job.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(block = InitBillingTask(this))
    }

    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        val list: List<BillingFlowParams.ProductDetailsParams>

        // Subscriptions need an offer token, and the first listed offer is used. A product without
        // offer details returns without launching anything.
        if (productDetails.productType == "subs") {
            val offers = productDetails.subscriptionOfferDetails ?: return
            val pricingPhase = offers.get(0) ?: return
            val offerToken = pricingPhase.offerToken ?: return
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            paramsBuilder.setProductDetails(productDetails)
            paramsBuilder.setOfferToken(offerToken)
            list = listOf(paramsBuilder.build())
        } else {
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            paramsBuilder.setProductDetails(productDetails)
            list = listOf(paramsBuilder.build())
        }

        val productDetailsParamsList: ArrayList<BillingFlowParams.ProductDetailsParams> = ArrayList(list)

        val flowParams = BillingFlowParams.newBuilder()
        // No old purchase token, so the flow is a new purchase, not an upgrade or downgrade.
        flowParams.setIsOfferPersonalized(false)
        flowParams.setProductDetailsParamsList(productDetailsParamsList)
        val client = billingClient
        val result = client.launchBillingFlow(activity, flowParams.build())
        // A code of 0 means the flow was shown; any other code logs a failure event instead of a
        // per-product event.
        if (result.responseCode != 0) {
            val bundle = Bundle()
            // take(40) keeps the name within the 40-character limit Firebase Analytics puts on
            // event names; every name used here is already shorter.
            var substring = "zz_launch_billing_failed".take(40)
            val application1 = RemoteApplication.instance
            application1.firebaseAnalytics.logEvent(substring, bundle)
        } else {
            // Ids are grouped as in the companion lists, so all monthly variants log the same
            // event, and so do all yearly trial variants.
            when (productDetails.productId) {
                "onetime" -> {
                    val bundle = Bundle()
                    var substring = "zz_launch_billing_onetime".take(40)
                    val application1 = RemoteApplication.instance
                    application1.firebaseAnalytics.logEvent(substring, bundle)
                }

                "sub.monthly", "sub.monthly1", "sub.monthly2", "sub.monthly3" -> {
                    val bundle = Bundle()
                    var substring = "zz_launch_billing_monthly".take(40)
                    val application1 = RemoteApplication.instance
                    application1.firebaseAnalytics.logEvent(substring, bundle)
                }

                "sub.yearly.trial", "sub.yearly.trial1", "sub.yearly.trial2", "sub.yearly.trial3" -> {
                    val bundle = Bundle()
                    var substring = "zz_launch_billing_yearly_trial".take(40)
                    val application1 = RemoteApplication.instance
                    application1.firebaseAnalytics.logEvent(substring, bundle)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        scheduleReconnect()
    }

    /**
     * Posts one delayed retry that waits (5 + retryAttempt) minutes: retryAttempt 0 gives 5 * 60 *
     * 1000 = 300000 ms, and 14 gives 19 minutes. At 15 or more no retry is posted. The arithmetic
     * is done in Long because retryAttempt is Long.
     */
    private fun scheduleReconnect() {
        if (retryAttempt < 15L) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                BillingRunnable(this),
                (5 + retryAttempt) * 60 * 1000,
            )
        }
    }

    // Callbacks
    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        val billingManager = this
        // Only an OK response with products updates the cache. An OK response with an empty list
        // logs a price-load failure event, and an error code has no effect.
        if (billingResult.responseCode == 0) {
            if (!list.isEmpty()) {
                // Locks productCache so that concurrent callbacks don't interleave writes; an id
                // already present is replaced by the newer details. postValue can be called from
                // any thread.
                synchronized(billingManager.productCache) {
                    for (productDetails in list) {
                        billingManager.productCache.put(productDetails.productId, productDetails)
                    }
                    billingManager.pendingState.postValue(true)
                }
            } else {
                val bundle = Bundle()
                val eventName = "zz_load_price_failed".take(40)
                val analytics: FirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                analytics.logEvent(eventName, bundle)
            }
        } else {
            billingResult.debugMessage
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode: Int = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // On success, follow-up work runs in FragmentRunnable on an IO coroutine. On failure only
        // the flag is set, and no retry is scheduled here.
        if (responseCode == 0) {
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(block = FragmentRunnable(this))
            return
        }
        this.connectionFailed = true
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val code: Int = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // Codes follow BillingClient.BillingResponseCode: -1 (service disconnected) reconnects, 0
        // (OK) handles the purchases, 1 (user canceled) and 5 (developer error) are ignored, 7
        // (item already owned) re-queries owned purchases, and any other code is ignored.
        if (code != -1) {
            if (code != 0) {
                if (code != 1 && code != 5) {
                    if (code == 7) {
                        // User already owns this item, restore it
                        refreshPurchases(false)
                    }
                }
            } else if (list != null) {
                // Converting to a set drops entries equal to one another before
                // PurchaseHandlingTask runs with isRestore false.
                val set = list.toSet()
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(block = PurchaseHandlingTask(set, this, false))
            }
        } else {
            connectIfNeeded()
        }
    }

    /**
     * Runs RefreshPurchasesTask on an IO coroutine and passes the flag through; onPurchasesUpdated
     * calls it with false.
     */
    fun refreshPurchases(isRestore: Boolean) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
            block = RefreshPurchasesTask(
                this,
                isRestore
            )
        )
    }

    /**
     * Starts from the stored premium status at construction.
     */
    val subscribedState = MutableLiveData<Boolean>(PremiumStatus.getInstance().isUpgraded)
    // Set true once product details have arrived in productCache (onProductDetailsResponse).
    val pendingState = MutableLiveData<Boolean>(false)
    /**
     * Keyed by productId and kept in insertion order; writes happen in onProductDetailsResponse
     * under a lock on this map.
     */
    val productCache: MutableMap<String, ProductDetails> =
        LinkedHashMap()

    // Connection Manage
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The client exists only after this runs, so any call that touches billingClient must come
        // after the owner's onCreate.
        initBillingClient()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // isReady guards endConnection, so a client that never connected is not ended.
        if (billingClient.isReady)
            billingClient.endConnection()
    }

}
