/*
 * Shows a fullscreen purchase screen that reads product details from the application's shared
 * BillingClientLifecycle, fills three price labels from them, and starts a Play Billing purchase
 * when a product button is tapped. onCreate subscribes to the lifecycle's restoring and subscribed
 * LiveData, so the screen switches between restoring and completed states as events arrive and
 * closes once a subscription is reported. onClick maps a button id to a product key and passes it
 * to launchBillingFlow, which looks it up in the same map that updatePrices reads. onResume asks
 * the lifecycle to query purchases again each time the screen returns to the foreground.
 */
package solmenia.app.samsungmirror.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.billing.BillingClientLifecycle
import solmenia.app.samsungmirror.databinding.ActivityUpgradePremiumBinding
import samsung.tv.remote.mirror.R

class UpgradePremiumActivity : BaseActivity() {

    lateinit var binding: ActivityUpgradePremiumBinding
    lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * Back presses are ignored, so the screen closes only through the close button, the error
     * dialog or a subscription event.
     */
    override fun onBackPressed() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, otherwise Android throws, so this
        // order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_premium)

        val app = application as RemoteApplication
        billingClientLifecycle = app.billingLifecycle

        binding.layoutContent.viewTreeObserver.addOnGlobalLayoutListener {
        }

        // Each label shows a placeholder first; updatePrices overwrites only the keys present in
        // the map, so a product with no details keeps its placeholder.
        binding.textviewPriceOnetime.text = "..."
        binding.textviewPriceMonthly.text = getString(R.string.price_monthly, "...")
        binding.textviewPriceTrial.text = getString(R.string.price_trial, "...")
        updatePrices(billingClientLifecycle.skuDetailsMap)

        // Anything other than true from getContentIfNotHandled, including null, leads to
        // restoringCompleted.
        billingClientLifecycle.restoring.observe(this, {
            if (it?.getContentIfNotHandled() == true) {
                restoring()
            } else {
                restoringCompleted()
            }
        })

        billingClientLifecycle.subscribed.observe(this, {
            // A null result ends the observer without action, and false leaves the screen open.
            val subscribed = it?.getContentIfNotHandled() ?: return@observe
            if (subscribed) {
                finish()
            }
        })

        // setupFailed is read only once, at creation. OK finishes the screen, while cancelling the
        // dialog leaves the screen open.
        if (billingClientLifecycle.setupFailed) {
            val msg = getString(R.string.connect_server_error)
            val confirm = getString(R.string.ok)
            val finishAction = { this@UpgradePremiumActivity.finish() }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(null)
            builder.setMessage(msg)
            builder.setCancelable(true)
            builder.setPositiveButton(confirm) { _, _ -> finishAction() }
            builder.create().show()
        }

        // take(40) keeps event names within Firebase's 40-character limit; this 24-character name
        // passes unchanged.
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_open_upgrade_activity".take(40), Bundle())
    }

    /**
     * Keys other than the three product ids are skipped. For example, an entry "sub.monthly" with
     * price "2,99 €" sets the monthly label to R.string.price_monthly formatted with "2,99 €".
     */
    fun updatePrices(listSkuDetails: Map<String, SkuDetails>) {
        for (item in listSkuDetails) {
            when (item.key) {
                "onetime" -> {
                    binding.textviewPriceOnetime.text = item.value.price
                }
                "sub.monthly" -> {
                    binding.textviewPriceMonthly.text = getString(R.string.price_monthly, item.value.price)
                }
                "sub.yearly.trial" -> {
                    binding.textviewPriceTrial.text = getString(R.string.price_trial, item.value.price)
                }
            }
        }
    }

    /**
     * sku is assigned in every branch that reaches launchBillingFlow; the close button and unknown
     * ids return before it.
     */
    fun onClick(view: View) {
        val sku: String
        when (view.id) {
            R.id.btn_close -> {
                setResult(Activity.RESULT_OK)
                finish()
                // Called after finish so the closing slide-down animation replaces the default
                // one.
                overridePendingTransition(R.anim.stay, R.anim.slide_down)
                return
            }
            R.id.btn_monthly -> {
                sku = "sub.monthly"
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_tap_upgrade_monthly".take(40), Bundle())
            }
            R.id.btn_onetime -> {
                sku = "onetime"
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_tap_upgrade_onetime".take(40), Bundle())
            }
            R.id.btn_trial -> {
                sku = "sub.yearly.trial"
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_tap_start_yearly_trial".take(40), Bundle())
            }
            else -> return  // ignore
        }
        launchBillingFlow(sku)
    }

    /**
     * If the key has no details yet, no purchase starts and a toast asks the user to check the
     * connection. Otherwise a non-OK response logs a failure, and zz_launch_billing_called is
     * logged in both outcomes.
     */
    fun launchBillingFlow(sku: String) {
        val details = billingClientLifecycle.skuDetailsMap[sku]
        if (details != null) {
            val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(details).build()
            val billingResult = billingClientLifecycle.billingClient.launchBillingFlow(this, purchaseParams)
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_launch_billing_failed".take(40), Bundle())
            } else {
                when (details.sku) {
                    "sub.monthly" -> RemoteApplication.instance.firebaseAnalytics
                        .logEvent("zz_launch_billing_monthly".take(40), Bundle())
                    "sub.yearly.trial" -> RemoteApplication.instance.firebaseAnalytics
                        .logEvent("zz_launch_billing_yearly_trial".take(40), Bundle())
                    "onetime" -> RemoteApplication.instance.firebaseAnalytics
                        .logEvent("zz_launch_billing_onetime".take(40), Bundle())
                }
            }
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_launch_billing_called".take(40), Bundle())
        } else {
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_billing_skudetails_error".take(40), Bundle())
            Toast.makeText(applicationContext, getString(R.string.please_check_internet), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Exceptions from the query are printed and swallowed so the resume continues.
            billingClientLifecycle.queryPurchasesAsync(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        const val defaultCode = 0

    }
}
