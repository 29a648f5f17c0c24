/*
 * Shows a premium upgrade screen with a toggle and a single price text for the selected plan, fed
 * by the billing manager's product cache. onCreate binds the layout and applies the remote-config
 * plan state, then draws the cached price; each BillingUpdateEvent received while the activity is
 * started repeats those steps. refreshPlanViews decides selectedPlan and the footer visibility,
 * and updatePrices writes valueText only for the product that matches selectedPlan. Clicks, toggle
 * changes and billing LiveData updates go to listener and callback objects built from this
 * activity and an index. If billing failed to connect and nothing is cached, a dialog lets the
 * user finish the screen.
 */
package solmenia.app.tvremote.ui.activity

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import billing.BillingManager
import app.callbacks.ContentHeightLayoutListener
import app.callbacks.ObserverWrapper
import app.callbacks.StatusBarHelper
import app.callbacks.SwitchCheckedListener
import app.callbacks.UpgradeSwitchCallback
import app.callbacks.UpgradeSwitchClickListener
import app.ui.RemoteConfigHolder
import app.ui.binding.SettingsContentBinding
import events.BillingUpdateEvent
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import runnables.CastsPostRunnable
import com.android.billingclient.api.ProductDetails
import kotlin.math.min
import com.bumptech.glide.d_2

class UpgradePremiumSwitchActivity : AppCompatActivity() {

    lateinit var billingClientLifecycle: BillingManager

    val trialSku = RemoteConfigHolder.getInstance().trialSubscriptionId
    val monthlySku = RemoteConfigHolder.getInstance().monthlySubscriptionId

    var firstResume = true

    lateinit var binding: SettingsContentBinding

    /**
     * Defaults to the monthly id and becomes "onetime" when subscriptions are disabled;
     * updatePrices shows only the price of the product that matches this value.
     */
    var selectedPlan = monthlySku

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.profile_bg))
            StatusBarHelper.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.profile_bg))
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_premium_switch)

        billingClientLifecycle = (application as RemoteApplication).getLifecycleObserver()

        // Must run before updatePrices, so that selectedPlan is already "onetime" when
        // subscriptions are disabled; otherwise the first price drawn would be the monthly one.
        refreshPlanViews()

        binding.topLayout.viewTreeObserver.addOnGlobalLayoutListener(
            ContentHeightLayoutListener(this, 2)
        )

        // Immediately display the current cached product details
        updatePrices(billingClientLifecycle.productCache)

        // The menu and action buttons share one listener class, told apart by index 0 and 1.
        binding.menuButton.setOnClickListener(UpgradeSwitchClickListener(this, 0))
        binding.toggleSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this, 0))
        binding.actionButton.setOnClickListener(UpgradeSwitchClickListener(this, 1))

        // Observers
        billingClientLifecycle.pendingState.observe(this,
            ObserverWrapper(3, UpgradeSwitchCallback(this, 0) )
        )
        billingClientLifecycle.subscribedState.observe(this,
            ObserverWrapper(3, UpgradeSwitchCallback(this, 1) )
        )

        // Shown only when the connection failed and the cache is empty. OK finishes the activity,
        // while cancelling the dialog leaves the screen open.
        if (billingClientLifecycle.connectionFailed && billingClientLifecycle.productCache.isEmpty()) {
            val message = getString(R.string.message_billing_connection_failed)
            val buttonText = getString(R.string.action_button_ok)
            val onConfirm: () -> Unit = { finish() }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(null)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(buttonText) { _, _ -> onConfirm() }
            builder.create().show()

            val priorityBundle = Bundle()
            // 32 characters, so the 40-character cut keeps the whole name.
            val priorityName = "zz_force_finish_upgrade_activity"
            // Event names are cut to at most 40 characters
            d_2.C().firebaseAnalytics.logEvent(
                priorityName.substring(0, min(40, priorityName.length)), priorityBundle
            )
        }

        val bundle = Bundle()
        // 24 characters, kept whole; logged on every onCreate.
        val eventName = "zz_open_upgrade_activity"
        d_2.C().firebaseAnalytics.logEvent(eventName.substring(0, min(40, eventName.length)), bundle)
    }

    /**
     * Without a super call, the back key does not leave this screen.
     */
    override fun onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BillingUpdateEvent) {
        // Refreshing the plan first lets updatePrices pick the price that matches an updated
        // selectedPlan.
        refreshPlanViews()
        updatePrices(billingClientLifecycle.productCache)
    }

    /**
     * Events arrive only between onStart and onStop, and the paired unregister keeps each start
     * from registering twice.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * selectedPlan is only ever set to "onetime" here; when the flag is false it is left as it is
     * rather than reset to monthlySku.
     */
    fun refreshPlanViews() {
        if (RemoteConfigHolder.getInstance().disableSubscribe) {
            selectedPlan = "onetime"
        }

        binding.footerLayout.visibility = when (RemoteConfigHolder.getInstance().disableSubscribe) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        binding.statusText.visibility = when (RemoteConfigHolder.getInstance().disableSubscribe) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // A delay of N seconds becomes N * 1000 ms, for example 5 gives 5000 ms; this happens only
        // on the first resume and only for positive values.
        if (RemoteConfigHolder.getInstance().closeButtonDelaySeconds > 0 && firstResume) {
            binding.menuButton.visibility = View.INVISIBLE
            Handler(Looper.getMainLooper()).postDelayed(
                CastsPostRunnable(this, 5),
                RemoteConfigHolder.getInstance().closeButtonDelaySeconds * 1000
            )
        }

        // Failures are printed and ignored, so the flags below are still updated.
        try {
            billingClientLifecycle.refreshPurchases(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        firstResume = false
        d_2.C().resumeFlag = false
    }

    /**
     * Takes a map of product ids to product details and shows the price
     * of the selected plan.
     */
    fun updatePrices(skuDetailsMap: Map<String, ProductDetails>) {
        // Iterates a sorted copy made under the map's lock. valueText changes only when the
        // matching product is present in the cache, otherwise the previous text stays.
        synchronized (skuDetailsMap) {
            for ((key, value) in skuDetailsMap.toSortedMap()) {
                when (key) {
                    "sub.monthly",
                    "sub.monthly1",
                    "sub.monthly2",
                    "sub.monthly3" -> {
                        // Both checks must pass: the key is the configured monthly id, and that
                        // plan is selected. The price comes from the first phase of the first
                        // offer, and `!!` throws if there are no offers.
                        if (selectedPlan == monthlySku && key == monthlySku) {
                            binding.valueText.text = getString(R.string.message_upgrade_inform_monthly,
                                value.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                            )
                        }
                    }
                    "onetime" -> {
                        // Shown only while the one-time plan is selected; `!!` throws if the
                        // one-time offer details are missing.
                        if (selectedPlan == "onetime") {
                            binding.valueText.text = getString(R.string.message_upgrade_inform_onetime,
                                value.oneTimePurchaseOfferDetails!!.formattedPrice
                            )
                        }
                    }
                    else -> {
                        // Applies only when the selected plan is this key and the key is the trial
                        // id. The first offer whose first phase costs more than zero micros is
                        // used, so an offer starting at 0 is skipped in favour of, say, one
                        // starting at 4990000.
                        if (selectedPlan == key && key == trialSku) {
                            value.subscriptionOfferDetails?.let { offers ->
                                for (i in offers.indices) {
                                    if (offers[i].pricingPhases.pricingPhaseList[0].priceAmountMicros > 0) {
                                        binding.valueText.text = getString(R.string.message_upgrade_inform_trial,
                                            offers[i].pricingPhases.pricingPhaseList[0].formattedPrice
                                        )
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
}
