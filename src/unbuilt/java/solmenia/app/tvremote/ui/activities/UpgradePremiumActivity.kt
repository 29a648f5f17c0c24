/*
 * Shows a premium upgrade screen that lists prices for a one-time product, a monthly subscription
 * and a trial product, and starts a Play Billing purchase when a button is tapped. onCreate binds
 * the layout, takes the shared billing lifecycle from the application, fills placeholder prices,
 * then redraws them from the cached SKU map and from each update of its LiveData. Purchases look
 * up SkuDetails in that same map, so a product can be bought only after its details have loaded.
 * EventBus events, received between onStart and onStop, hide the options once the user is premium
 * and refresh prices, and onResume re-queries purchases.
 */
package solmenia.app.tvremote.ui.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import b6.BaseActivity
import b6.GlobalLayoutListener
import b6.PricesObserver
import b6.PurchasesObserver

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails

import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.billing.BillingClientLifecycle

import h5.LiveDataObserver

import j5.ActivityUpgradePremiumBinding

import kotlin.math.min

import m5.AppConfig
import m5.DialogClickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import samsung.tv.remote.mirror.R

import t5.BillingStateEvent

class UpgradePremiumActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var billingClientLifecycle: BillingClientLifecycle
    lateinit var binding: ActivityUpgradePremiumBinding

    /**
     * Back presses are swallowed, so the back key does not leave the screen; the close button sets
     * RESULT_OK and plays the slide-down animation instead.
     */
    override fun onBackPressed() {

    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_close -> {
                setResult(RESULT_OK)
                finish()
                overridePendingTransition(
                    R.anim.stay,
                    R.anim.slide_down
                )
            }
            R.id.btn_monthly -> {
                log("zz_tap_upgrade_monthly")
                purchase(
                    "sub.monthly"
                )
            }
            R.id.btn_onetime -> {
                log("zz_tap_upgrade_onetime")
                purchase("onetime")
            }
            R.id.btn_trial -> {
                log("zz_tap_start_yearly_trial")

                // Buys the product key from AppConfig when it is listed in new_products, otherwise
                // falls back to "sub.yearly.trial"; product() is asserted non-null, so a null
                // product throws here.
                purchase(if (BillingClientLifecycle.new_products.contains(
                        AppConfig.product()!!.key)) {
                    AppConfig.product()!!.key
                } else "sub.yearly.trial")
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_premium)
        billingClientLifecycle = (application as RemoteApplication).billingClientLifecycle()

        binding.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))

        // Placeholders stay until updatePrices finds a matching SKU, so a product whose details
        // never load keeps showing "...".
        binding.txtPriceOnetime.text = "..."
        binding.txtPriceMonthly.text = getString(R.string.price_monthly, "...")
        binding.txtPriceTrial.text = getString(R.string.price_trial, "...")

        updatePrices(billingClientLifecycle.skuDetailsMap)
        billingClientLifecycle.skuDetailsLiveData.observe(
            this,
            LiveDataObserver(7, PricesObserver(this)))

        billingClientLifecycle.purchasesLiveData.observe(this, LiveDataObserver(8, PurchasesObserver(this)))
        // Setup finished with no SKU details means nothing can be bought, so the dialog reports a
        // connection error and its OK button finishes the activity; cancelling the dialog leaves
        // the screen open.
        if (billingClientLifecycle.isSetupFinished && billingClientLifecycle.skuDetailsMap.isEmpty()) {
            val message = getString(R.string.connect_server_error)
            val ok = getString(R.string.ok)
            val onOk = { finish() }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(null)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(ok, DialogClickListener(onOk, 0))
            builder.create().show()
        }

        log("zz_open_upgrade_activity")
    }

    /**
     * Iterates a copy taken under the map's lock. Keys other than "onetime" and "sub.monthly" set
     * the trial price only when they equal the AppConfig product key; e.g. if that key is
     * "sub.yearly.trial", that entry fills txtPriceTrial and any other key is ignored.
     */
    fun updatePrices(skuMap: LinkedHashMap<String, SkuDetails>) {

        synchronized(skuMap)
        {
            for ((key, value) in LinkedHashMap(skuMap)) {
                when (key) {
                    "onetime" -> {
                        binding.txtPriceOnetime.text = value.price

                    }
                    "sub.monthly" -> {
                        binding.txtPriceMonthly.text = getString(R.string.price_monthly, value.price)
                    }
                    else ->{
                        if(key == AppConfig.product()!!.key)
                            binding.txtPriceTrial.text = getString(R.string.price_trial, value.price)
                    }
                }

            }
        }
    }

    /**
     * Details missing from the map, whether not yet loaded or failed, log an error and show a
     * toast instead of launching the flow.
     */
    fun purchase(sku: String) {
        val skuDetails = billingClientLifecycle.skuDetailsMap[sku]
        if (skuDetails == null) {
            log("zz_billing_skudetails_error")
            Toast.makeText(applicationContext, getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show()
            return
        }
        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val billingResult = billingClientLifecycle.billingClient.launchBillingFlow(this@UpgradePremiumActivity, purchaseParams)
        // Only the launch response code is checked here; the outcome of the purchase itself is not
        // known at this point.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            when(skuDetails.sku){
                "onetime"->log("zz_launch_billing_onetime")
                "sub.yearly.trial"->log("zz_launch_billing_yearly_trial")
                "sub.monthly"->log("zz_launch_billing_monthly")
            }
        else
            log("zz_launch_billing_failed")
        // Logged on every call that reaches the launch, whether it succeeded or not.
        log("zz_launch_billing_called")
    }

    // Event names are cut to 40 characters before they are logged.
    private fun log(eventName: String) {
        // min keeps the end index in range for short names; e.g. "zz_tap_upgrade_monthly" (22
        // characters) passes whole.
        val name = eventName.substring(0, min(40, eventName.length))
        RemoteApplication.instance().firebaseAnalytics.logEvent(name, Bundle())
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BillingStateEvent) {
        // Redraws prices after updating visibility because the billing state change may come with
        // new SKU details.
        this.binding.viewPremiumOptions.visibility = if (AppConfig.product()!!.isPremium) View.GONE else View.VISIBLE
        updatePrices(billingClientLifecycle.skuDetailsMap)
    }

    public override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    public override fun onResume() {
        super.onResume()
        try {
            // Re-queries on every return to the foreground; any exception is printed and ignored
            // so the screen keeps running.
            billingClientLifecycle.queryPurchases(false)
        } catch (exception : Exception){
            exception.printStackTrace()
        }
    }
}
