package billing

import A0.DevicePairingMap
import I6.CoroutineLauncher
import I6.Dispatchers
import a1.CoroutineContexts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.callbacks.CallbackAdapter
import app.ui.PremiumStatus
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import billing2.AlternateBillingClient
import billing2.BillingClientStateListener
import billing2.BillingResult
import billing2.FlowParams
import billing2.PlayBillingClient
import billing2.ProductParams
import billing2.ProductParamsValidator
import billing2.ProductQuery
import billing2.PurchasesUpdatedListener
import billing2.SkuDetailsEntry
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco
import e5.CollectionsKt
import e5.ListUtils
import solmenia.app.tvremote.application.RemoteApplication
import common.AnymoteSender
import w5.LayoutBindingBase
import Y4.StringUtils

class BillingManager private constructor(val application: Application) :
    DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener {

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        val oneTimeProductIds: List<String> = LayoutBindingBase.listOf("onetime")

        val subscriptionIds: List<String> = ListUtils.listOf(
            arrayOf(
                "sub.monthly",
                "sub.monthly1",
                "sub.monthly2",
                "sub.monthly3",
                "sub.yearly.trial",
                "sub.yearly.trial1",
                "sub.yearly.trial2",
                "sub.yearly.trial3"
            )
        )
        /**
         * Builds one query per id, all tagged with the same productType, and sends them as a
         * single async request.
         */
        private fun queryProductDetails(
            manager: BillingManager,
            productType: String,
            productIds: List<String>
        ) {
            val productList: MutableList<ProductQuery> = ArrayList()
            for (productId in productIds) {
                val holder = a1.ParamHolder(26, false)
                holder.first = productId
                holder.second = productType
                // First-party products need a serialized doc id, which this path never sets, so
                // that type is rejected outright.
                if ("first_party" == productType) {
                    throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                }
                if (holder.first == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                if (holder.second == null) {
                    throw IllegalArgumentException("Product type must be provided.")
                }
                productList.add(ProductQuery(holder))
            }
            val requestBuilder = f4.RequestBuilder(12)
            // An empty id list throws here rather than sending an empty request.
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            // "play_pass_subs" is left out of the type check, so it may share a request with one
            // other type; two other distinct types throw.
            val hashSet = HashSet<String>()
            for (product in productList) {
                if (!"play_pass_subs".equals(product.productType)) {
                    hashSet.add(product.productType)
                }
            }
            if (hashSet.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            requestBuilder.productList = zzco.zzk(productList)
            val client = manager.billingClient
            if (requestBuilder.productList == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            // Results arrive later through the callback bound to this manager, not as a return
            // value.
            client.queryProductDetailsAsync(g2.ProductDetailsRequest(requestBuilder), CallbackAdapter(manager, 28))
        }

    }

    lateinit var billingClient: PlayBillingClient
    var connectionFailed = false
    var retryAttempt = 0L

    /**
     * Returns true only when a new connection was started; false when already ready or when
     * startConnection threw, which is logged and swallowed.
     */
    private fun connectIfNeeded(): Boolean {
        try {
            if (!billingClient.isReady()) {
                this.billingClient.startConnection(this)

                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun initBillingClient() {
        // Clears the failure flag so a fresh client starts from a clean state.
        this.connectionFailed = false
        val applicationContext: Context = application.applicationContext
        val builder = d0.BillingClientBuilder(applicationContext)
        builder.purchasesListener = this
        builder.pendingPurchasesParams = AnymoteSender(23)
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.purchasesListener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchasesParams == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val client: PlayBillingClient = if (builder.purchasesListener != null) {
            val pendingParams = builder.pendingPurchasesParams as AnymoteSender
            val listener = builder.purchasesListener as PurchasesUpdatedListener
            if (builder.useAlternateClient()) AlternateBillingClient(pendingParams, applicationContext, listener) else PlayBillingClient(pendingParams, applicationContext, listener)
        } else {
            val pendingParams = builder.pendingPurchasesParams as AnymoteSender
            if (builder.useAlternateClient()) AlternateBillingClient(pendingParams, applicationContext) else PlayBillingClient(pendingParams, applicationContext)
        }
        // billingClient is lateinit; any use before this assignment throws
        // UninitializedPropertyAccessException.
        this.billingClient = client

        // Follow-up setup runs on the IO dispatcher, off the main thread.
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(
                CoroutineContexts.plus(
                    CoroutineLauncher.supervisorJob(),
                    Dispatchers.IO
                )
            ), null, null, InitBillingTask(this, null), 3
        )
    }

    fun launchPurchaseFlow(activity: Activity, productDetails: SkuDetailsEntry) {
        val list: List<ProductParams>

        // Subscriptions use the first offer; a null offer list, first offer or token returns
        // silently without launching any flow.
        if (productDetails.productType == "subs") {
            val offers = productDetails.subscriptionOffers ?: return
            val pricingPhase = offers.get(0) ?: return
            val offerToken = pricingPhase.offerToken ?: return
            val paramsBuilder = a1.ProductParamsBuilder()
            paramsBuilder.productDetails = productDetails
            productDetails.oneTimeOffer()?.let {
                val token = it.offerToken
                if (token != null) {
                    paramsBuilder.offerToken = token
                }
            }
            // An empty subscription offer token throws instead of returning.
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            // The subscription offer token replaces any one-time offer token set just above.
            paramsBuilder.offerToken = offerToken
            zzbe.zzc(
                paramsBuilder.productDetails as SkuDetailsEntry,
                "ProductDetails is required for constructing ProductDetailsParams."
            )
            if ((paramsBuilder.productDetails as SkuDetailsEntry).subscriptionOffers != null) {
                zzbe.zzc(
                    paramsBuilder.offerToken as String?,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions."
                )
            }
            list = LayoutBindingBase.listOf(ProductParams(paramsBuilder))
        } else {
            val paramsBuilder = a1.ProductParamsBuilder()
            paramsBuilder.productDetails = productDetails
            productDetails.oneTimeOffer()?.let {
                val token = it.offerToken
                if (token != null) {
                    paramsBuilder.offerToken = token
                }
            }
            zzbe.zzc(
                paramsBuilder.productDetails as SkuDetailsEntry,
                "ProductDetails is required for constructing ProductDetailsParams."
            )
            if ((paramsBuilder.productDetails as SkuDetailsEntry).subscriptionOffers != null) {
                zzbe.zzc(
                    paramsBuilder.offerToken as String?,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions."
                )
            }
            list = LayoutBindingBase.listOf(ProductParams(paramsBuilder))
        }


        // Copied into an ArrayList so the list passed on is a separate mutable list.
        val productDetailsParamsList: ArrayList<ProductParams> = ArrayList(list)
        val hasProducts = !productDetailsParamsList.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        // Every entry is validated before the flow parameters are built.
        productDetailsParamsList.forEach(ProductParamsValidator())

        val flowParams = FlowParams()
        // Set only when the first product reports a non-empty package name.
        flowParams.hasPackageName = hasProducts && !productDetailsParamsList.get(0).productDetails.packageName().isEmpty()
        flowParams.obfuscatedAccountId = null
        flowParams.obfuscatedProfileId = null

        val hasOldPurchase =
            if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
                0
            } else {
                1
            }
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldPurchase != 0 && hasExternalTransactionId) {
            throw IllegalArgumentException(
                "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
            )
        } else {
            // No old purchase token and replacement mode 0, so the flow is a new purchase, not an
            // upgrade or downgrade.
            val updateParams = DevicePairingMap(0.toByte(), 6)
            updateParams.oldPurchaseToken = null
            updateParams.replacementMode = 0
            updateParams.originalTransactionId = null
            flowParams.subscriptionUpdateParams = updateParams
            flowParams.skuDetailsList = ArrayList()
            flowParams.isOfferPersonalized = false
            flowParams.productDetailsParamsList = zzco.zzk(productDetailsParamsList)
            val client = billingClient
            val result = client.launchBillingFlow(activity, flowParams)
            // A non-zero code logs a failure event; on success the event depends on the product
            // id, and ids outside these groups log nothing.
            if (result.responseCode != 0) {
                val bundle = Bundle()
                var substring = StringUtils.truncate(
                    0x28, 24, 0,
                    ("zz_launch_billing_failed").toString(), "substring(...)"
                )
                val application1 = RemoteApplication.instance
                com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(substring, bundle)
            } else {
                // These ids must match oneTimeProductIds and subscriptionIds, or a successful
                // launch goes unlogged.
                when (productDetails.productId) {
                    "onetime" -> {
                        val bundle = Bundle()
                        var substring = StringUtils.truncate(
                            0x28, 25, 0,
                            ("zz_launch_billing_onetime").toString(), "substring(...)"
                        )
                        val application1 = RemoteApplication.instance
                        com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(substring, bundle)
                    }

                    "sub.monthly", "sub.monthly1", "sub.monthly2", "sub.monthly3" -> {
                        val bundle = Bundle()
                        var substring = StringUtils.truncate(
                            0x28, 25, 0,
                            ("zz_launch_billing_monthly").toString(), "substring(...)"
                        )
                        val application1 = RemoteApplication.instance
                        com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(substring, bundle)
                    }

                    "sub.yearly.trial", "sub.yearly.trial1", "sub.yearly.trial2", "sub.yearly.trial3" -> {
                        val bundle = Bundle()
                        var substring = StringUtils.truncate(
                            0x28, 30, 0,
                            ("zz_launch_billing_yearly_trial").toString(), "substring(...)"
                        )
                        val application1 = RemoteApplication.instance
                        com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(substring, bundle)
                    }
                }
            }
        }
    }


    private fun scheduleReconnect() {
        // Retries stop after 15 attempts. Each delay is one minute longer: attempt 0 waits 5 * 60
        // * 1000 = 300000 ms, attempt 14 waits 19 minutes.
        if (retryAttempt < 15L) {
            // Posted on the main looper, so the reconnect runnable runs on the main thread.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                BillingRunnable(this, 0),
                (5 + retryAttempt) * 60 * 1000,
            )
        }
    }

    // Callbacks
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode: Int = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // On success, setup continues on the IO dispatcher; on failure only connectionFailed is
        // set and no retry starts here.
        if (responseCode == 0) {
            CoroutineLauncher.launch(
                CoroutineLauncher.scopeOf(
                    CoroutineContexts.plus(
                        CoroutineLauncher.supervisorJob(),
                        Dispatchers.IO
                    )
                ), null, null, FragmentRunnable(this, null), 3
            )
            return
        }
        this.connectionFailed = true
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<*>?) {
        val code: Int = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // In Play Billing terms: -1 is a lost connection and reconnects; 0 with a list handles
        // purchases; 1 (cancelled) and 5 are ignored; 7 (already owned) refreshes purchases.
        if (code != -1) {
            if (code != 0) {
                if (code != 1 && code != 5) {
                    if (code == 7) {
                        // User already owns this item, restore it
                        refreshPurchases(false)
                    }
                }
            } else if (list != null) {
                // Duplicate purchase entries collapse into one before handling.
                val set = CollectionsKt.toSet(list)
                CoroutineLauncher.launch(
                    CoroutineLauncher.scopeOf(
                        CoroutineContexts.plus(
                            CoroutineLauncher.supervisorJob(),
                            Dispatchers.IO
                        )
                    ), null, null, PurchaseHandlingTask(set, this, false, null), 3
                )
            }
        } else {
            connectIfNeeded()
        }
    }

    private fun refreshPurchases(isRestore: Boolean) {
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(
                CoroutineContexts.plus(
                    CoroutineLauncher.supervisorJob(),
                    Dispatchers.IO
                )
            ), null, null, RefreshPurchasesTask(
                this,
                isRestore,
                null
            ), 3
        )
    }

    /**
     * Starts from the stored premium status at construction; the !! throws if no PremiumStatus
     * instance exists yet.
     */
    val subscribedState = MutableLiveData<Boolean>(PremiumStatus.getInstance()!!.isUpgraded())
    val pendingState = MutableLiveData<Boolean>(false)
    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    val productCache: MutableMap<Any, Any> =
        LinkedHashMap()

    // Connection Manage
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The billing client is created only here, so onDestroy must not run before onCreate.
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
        // endConnection is called only on a ready client.
        if (billingClient.isReady())
            billingClient.endConnection()
    }

}
