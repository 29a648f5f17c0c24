/*
 * Shows a premium upgrade screen that fills its price texts from the billing manager's cached
 * product details and starts a purchase flow for a chosen product id. onCreate sets the layout,
 * shows "..." placeholders and then calls updatePrices with whatever is already cached. Each
 * BillingUpdateEvent received between onStart and onStop repeats the footer visibility check and
 * the price refresh. Purchase state changes arrive through the manager's pendingState and
 * subscribedState observers, and button clicks go to UpgradeClickHandler instances. If billing
 * could not connect and nothing is cached, an error dialog lets the user close the screen.
 */
package solmenia.app.tvremote.ui.activity

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import billing.BillingManager
import app.ui.RemoteConfigHolder
import app.ui.binding.DetailBinding
import events.BillingUpdateEvent
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import org.greenrobot.eventbus.ThreadMode
import app.callbacks.BaseActivity
import app.callbacks.ContentHeightLayoutListener
import app.callbacks.ObserverWrapper
import app.callbacks.PurchaseResultCallback
import app.callbacks.StatusBarHelper
import app.callbacks.UpgradeClickHandler
import com.android.billingclient.api.ProductDetails
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UpgradePremiumActivity : BaseActivity() {

    var firstResume = true
    lateinit var billingClientLifecycle: BillingManager
    /**
     * Both product ids are read once from the remote config singleton when the activity object is
     * constructed, before onCreate runs; a null instance would throw here.
     */
    val monthlySku: String? =
        RemoteConfigHolder.getInstance()!!.trialSubscriptionId
    val yearlySku: String =
        RemoteConfigHolder.getInstance()!!.monthlySubscriptionId
    lateinit var binding: DetailBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Looks up the cached ProductDetails for sku; a null sku or one missing from the cache shows a
     * try-again toast and logs an error event instead of launching, so purchases depend on the
     * cache having been filled first.
     */
    fun launchBilling(sku: String?) {
        val skuDetails: ProductDetails? = billingClientLifecycle.productCache[sku]
        if (skuDetails != null) {
            billingClientLifecycle.launchPurchaseFlow(this, skuDetails)
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_launch_billing_called", bundle)
        } else {
            //errors to firebase
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_billing_skudetails_error", bundle)
            Toast.makeText(applicationContext, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes one price per text view from the product map, locking on the map object itself while
     * it reads, which only excludes other code that also synchronizes on that same object.
     */
    fun updatePrices(map: Map<String, ProductDetails>) {
        synchronized(map) {

            // Sorting by key puts "onetime" before the "sub.*" keys, so the iteration order is
            // fixed whatever order the map itself uses.
            val treeMap = map.toSortedMap()

            var subSkdPrice: String
            for ((key, value) in treeMap) {
                when (key) {
                    "onetime" -> {
                        // Throws if the one-time product carries no one-time offer details.
                        val price = value.oneTimePurchaseOfferDetails!!
                        binding.subtitleText.setText(price.formattedPrice)
                    }
                    "sub.monthly", "sub.monthly1", "sub.monthly2", "sub.monthly3" -> {
                        // Among the sub.monthly keys, only the one equal to yearlySku sets the
                        // title, using the first pricing phase of the first offer.
                        if (key == yearlySku) {
                            value.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice.also {
                                binding.titleText.text =
                                    getString(R.string.upgrade_premium_title_text, it)
                            }
                        }
                    }
                    else -> {
                        // Any key not matched above sets the caption, but only when it equals
                        // monthlySku.
                        if (key == monthlySku) {
                            if (value.subscriptionOfferDetails != null) {
                                // the caption shows the first offer whose first phase is paid
                                for (i in value.subscriptionOfferDetails!!.indices) {
                                    // For example, if offer 0 starts with a 0-micros trial phase
                                    // and offer 1 starts at 4990000 micros, offer 0 is skipped and
                                    // the caption uses offer 1's formatted price; if no offer is
                                    // paid, the caption keeps its previous text.
                                    if (value.subscriptionOfferDetails!![i].pricingPhases.pricingPhaseList[0].priceAmountMicros > 0) {
                                        subSkdPrice =
                                            value.subscriptionOfferDetails!![i].pricingPhases.pricingPhaseList[0].formattedPrice
                                        binding.captionText.text = getString(R.string.unlock_all_captions, subSkdPrice)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows an untitled dialog whose OK button finishes the activity; because it is cancelable,
     * dismissing it any other way leaves the screen open.
     */
    private fun showCriticalError(errorMessage: String) {
        val confirmLambda: () -> Unit = {
            finish()
        }
        val buttonText = getString(R.string.ok)
        val title = null

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(errorMessage)
        builder.setCancelable(true)
        builder.setPositiveButton(
            buttonText
        ) { _: DialogInterface?, which: Int ->
            confirmLambda.invoke()
        }
        builder.create().show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The black status and navigation bar colors are applied only on API 34 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black))
            StatusBarHelper.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black))
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_premium)

        // Must be set before updatePrices, the observers and the cache checks below, which all
        // read this lateinit field.
        billingClientLifecycle = (application as RemoteApplication).getLifecycleObserver()

        val remoteConfig = RemoteConfigHolder.getInstance()!!
        // 8 and 0 are the values of View.GONE and View.VISIBLE, so the footer is hidden when
        // remote config disables subscribing.
        val isDisabled = if (remoteConfig.disableSubscribe) 8 else 0
        binding.footerLayout.visibility = isDisabled

        val vto = binding.infoLayout.viewTreeObserver
        vto.addOnGlobalLayoutListener(ContentHeightLayoutListener(this, 0))
        // These placeholders stay for any price the cache cannot fill yet, since updatePrices
        // overwrites only the texts whose products it finds.
        binding.subtitleText.text = "..."
        binding.titleText.text = getString(R.string.upgrade_premium_title_text, "...")
        binding.captionText.text = getString(R.string.unlock_all_captions, "...")
        updatePrices(billingClientLifecycle.productCache)

        billingClientLifecycle.pendingState.observe(this, ObserverWrapper(1, PurchaseResultCallback(this, 0)))
        billingClientLifecycle.subscribedState.observe(this, ObserverWrapper(1, PurchaseResultCallback(this, 1)))

        binding.backButton.setOnClickListener(UpgradeClickHandler(this, 1))
        binding.tertiaryButton.setOnClickListener(UpgradeClickHandler(this, 2))
        binding.primaryButton.setOnClickListener(UpgradeClickHandler(this, 3))
        binding.secondaryButton.setOnClickListener(UpgradeClickHandler(this, 0))

        val isSkuDetailCacheEmpty =
            billingClientLifecycle.productCache.isEmpty()
        // The error appears only when the connection failed and nothing is cached; with cached
        // products the screen stays usable even after a failed connection.
        val billingDisconnected =
            billingClientLifecycle.connectionFailed && isSkuDetailCacheEmpty
        if (billingDisconnected) {
            val errorMessage = getString(R.string.cannot_connect_play_store)
            showCriticalError(errorMessage)
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_force_finish_upgrade_activity", bundle)
        }

        val bundle = Bundle()
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_open_upgrade_activity", bundle)
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop, so the
     * view changes here run on the UI thread and events posted while stopped do not reach this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BillingUpdateEvent) {
        val remoteConfig = RemoteConfigHolder.getInstance()!!
        val isDisabled = if (remoteConfig.disableSubscribe) 8 else 0
        binding.footerLayout.visibility = isDisabled
        updatePrices(billingClientLifecycle.productCache)
    }

    override fun onResume() {
        super.onResume()

        // The back button is hidden only on the first resume when a delay is configured; a delay
        // of 3 seconds posts the re-show after 3000 ms, and later resumes leave it as it is.
        if (RemoteConfigHolder.getInstance()!!.closeButtonDelaySeconds > 0 && firstResume) {
            binding.backButton.visibility = View.INVISIBLE
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable { binding.backButton.visibility = View.VISIBLE }, RemoteConfigHolder.getInstance()!!.closeButtonDelaySeconds * 1000)
        }

        try {
            // Exceptions from the refresh are printed and swallowed so they do not stop the resume
            // or the firstResume update below.
            billingClientLifecycle.refreshPurchases(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        firstResume = false
    }

    override fun onBackPressed() {
        // Back presses are intentionally ignored on this screen.
    }

    public override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
