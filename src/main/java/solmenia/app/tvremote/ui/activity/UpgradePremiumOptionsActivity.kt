/*
 * Shows a premium upgrade screen that lists trial, monthly and lifetime plans, with prices taken
 * from the billing manager's product cache. onCreate binds the layout and fills each price label
 * with a "..." placeholder. It then applies the remote-config plan state through refreshPlanViews
 * and draws the cached prices through updatePrices. While the activity is started, each
 * BillingUpdateEvent repeats those two steps in the same order. Button clicks and changes to the
 * billing LiveData are handed to listener and callback objects built from this activity and an
 * index. If the billing connection failed and nothing is cached, a dialog lets the user finish the
 * screen.
 */
package solmenia.app.tvremote.ui.activity

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import billing.BillingManager
import app.callbacks.ContentHeightLayoutListener
import app.callbacks.ObserverWrapper
import app.callbacks.StatusBarHelper
import app.callbacks.UpgradeOptionsCallback
import app.callbacks.UpgradeOptionsClickListener
import app.ui.RemoteConfigHolder
import app.ui.binding.ProfileBinding
import events.BillingUpdateEvent
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import runnables.CastsPostRunnable
import kotlin.math.min
import com.bumptech.glide.d_2

class UpgradePremiumOptionsActivity : AppCompatActivity() {

    /**
     * Obtained from the application in onCreate; it must be set before refreshPlanViews,
     * updatePrices or the observers use it, or lateinit access throws.
     */
    lateinit var billingClientLifecycle: BillingManager

    /**
     * Both ids are read once, when the activity object is constructed, so a later remote config
     * change does not alter them for this instance; updatePrices matches product keys against
     * them.
     */
    val trialSku = RemoteConfigHolder.getInstance().trialSubscriptionId
    val monthlySku = RemoteConfigHolder.getInstance().monthlySubscriptionId

    /**
     * Cleared at the end of the first onResume, so the delayed menuButton handling runs once per
     * activity instance, not on every return to the foreground.
     */
    var firstResume = true

    lateinit var binding: ProfileBinding

    /**
     * Starts as the trial id; refreshPlanViews switches it to "onetime" when subscriptions are
     * disabled.
     */
    var selectedPlan = trialSku

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bar colors are set only on API 34 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.profile_bg))
            StatusBarHelper.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.profile_bg))
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_premium_options)

        billingClientLifecycle = (application as RemoteApplication).getLifecycleObserver()

        // Each label is formatted with "..." until real prices arrive; updatePrices later rewrites
        // the labels with the same string resources and the formatted price.
        setTrialPriceText(binding.textviewPriceTrial, R.string.label_upgrade3b_plan_trial, "...")
        setTrialPriceText(binding.textviewPriceMonthly, R.string.label_upgrade3b_plan_monthly, "...")
        setTrialPriceText(binding.textviewPriceLifetime, R.string.label_upgrade3b_plan_lifetime, "...")

        // Runs before the cached prices are drawn, so the disableSubscribe styling and
        // visibilities are already applied when the first prices appear.
        refreshPlanViews()

        // Children of postsLayout are clipped to its outline, so their content follows the shape
        // of its background drawable.
        binding.postsLayout.clipToOutline = true

        binding.bioLayout.viewTreeObserver.addOnGlobalLayoutListener(
            ContentHeightLayoutListener(this, 1)
        )

        // Immediately display the current cached product details
        updatePrices(billingClientLifecycle.productCache)

        // All five buttons share one listener class, and the index passed with this activity
        // selects which action each button gets.
        binding.menuButton.setOnClickListener(UpgradeOptionsClickListener(this, 3))
        binding.reportButton.setOnClickListener(UpgradeOptionsClickListener(this, 4))
        binding.messageButton.setOnClickListener(UpgradeOptionsClickListener(this, 0))
        binding.shareButton.setOnClickListener(UpgradeOptionsClickListener(this, 1))
        binding.followButton.setOnClickListener(UpgradeOptionsClickListener(this, 2))

        // Observers
        billingClientLifecycle.pendingState.observe(this,
            ObserverWrapper(2, UpgradeOptionsCallback(this, 0) )
        )
        billingClientLifecycle.subscribedState.observe(this,
            ObserverWrapper(2, UpgradeOptionsCallback(this, 1) )
        )

        // The dialog appears only when the connection failed and no products are cached; with
        // cached products the screen keeps working from the cache. Only the OK button finishes the
        // activity, and because the dialog is cancelable, dismissing it any other way leaves the
        // screen open.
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
            // This name has 32 characters, so min(40, 32) keeps it whole.
            val priorityName = "zz_force_finish_upgrade_activity"
            // Event names are cut to at most 40 characters
            d_2.C().firebaseAnalytics.logEvent(
                priorityName.substring(0, min(40, priorityName.length)), priorityBundle
            )
        }

        val bundle = Bundle()
        // This name has 24 characters and is kept whole; it is logged on every onCreate, including
        // recreations.
        val eventName = "zz_open_upgrade_activity"
        d_2.C().firebaseAnalytics.logEvent(eventName.substring(0, min(40, eventName.length)), bundle)
    }

    /**
     * Super is not called, so the back key does not close this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Delivered on the main thread, so it can update views directly; the plan state is refreshed
     * first, then the prices are redrawn from the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BillingUpdateEvent) {
        refreshPlanViews()
        updatePrices(billingClientLifecycle.productCache)
    }

    /**
     * Registration lasts from onStart to onStop, so billing events reach this screen only while it
     * is started; pairing register and unregister here keeps EventBus from seeing a second
     * registration.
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
     * When disableSubscribe is true, this selects the lifetime plan and applies the premium
     * styling; that styling is only applied, never undone here, while the two visibilities below
     * follow the flag both ways on every call.
     */
    fun refreshPlanViews() {
        if (RemoteConfigHolder.getInstance().disableSubscribe) {
            selectedPlan = "onetime"
            binding.postsLayout.background = ContextCompat.getDrawable(this,
                R.drawable.avatar_placeholder_name
            )
            binding.avatarView.setImageResource(R.drawable.ic_premium_gift)
            binding.avatarView.setColorFilter(ContextCompat.getColor(this, R.color.theme_premium), PorterDuff.Mode.SRC_IN)
            binding.textviewPriceLifetime.setTextColor(ContextCompat.getColor(this, R.color.theme_premium))
            binding.followButton.text = getString(R.string.action_upgrade3b_upgrade)
        }

        binding.followingLayout.visibility = when (RemoteConfigHolder.getInstance().disableSubscribe) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        binding.countText.visibility = when (RemoteConfigHolder.getInstance().disableSubscribe) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // The seconds value times 1000 gives the postDelayed delay in milliseconds, so 3 becomes
        // 3000 ms; INVISIBLE keeps the button's space in the layout. Zero or a negative value
        // skips this.
        if (RemoteConfigHolder.getInstance().closeButtonDelaySeconds > 0 && firstResume) {
            binding.menuButton.visibility = View.INVISIBLE
            Handler(Looper.getMainLooper()).postDelayed(
                CastsPostRunnable(this, 4),
                RemoteConfigHolder.getInstance().closeButtonDelaySeconds * 1000
            )
        }

        // Any exception from the refresh is printed and swallowed, so onResume still reaches the
        // flag updates below.
        try {
            billingClientLifecycle.refreshPurchases(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        firstResume = false
        d_2.C().resumeFlag = false
    }

    /**
     * The price is the format argument of the string resource, and the result is parsed as HTML,
     * so the resource may carry markup; below API 24 the platform Html.fromHtml is used instead.
     */
    fun setTrialPriceText(view: TextView, textResId: Int, price: String) {
        val html = getString(textResId, price)
        view.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    /**
     * Takes a map of product ids to product details and shows their prices
     * in the plan views.
     */
    fun updatePrices(skuDetailsMap: Map<String, com.android.billingclient.api.ProductDetails>) {
        // The lock is held while toSortedMap copies the map, so entries are visited in ascending
        // key order from that copy; it only holds off writers that lock the same map object.
        synchronized (skuDetailsMap) {
            for ((key, value) in skuDetailsMap.toSortedMap()) {
                when (key) {
                    "sub.monthly",
                    "sub.monthly1",
                    "sub.monthly2",
                    "sub.monthly3" -> {
                        // Only the configured monthly id among these four updates the label, and
                        // it reads the first phase of the first subscription offer (`!!` throws if
                        // there are no offers). A monthlySku outside these four keys falls to the
                        // else branch.
                        if (key == monthlySku) {
                            setTrialPriceText(
                                binding.textviewPriceMonthly,
                                R.string.label_upgrade3b_plan_monthly,
                                value.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                            )
                        }
                    }
                    "onetime" -> {
                        // Requires one-time offer details; `!!` throws if the product has none.
                        setTrialPriceText(
                            binding.textviewPriceLifetime,
                            R.string.label_upgrade3b_plan_lifetime,
                            value.oneTimePurchaseOfferDetails!!.formattedPrice
                        )
                    }
                    else -> {
                        // Takes the first offer whose first pricing phase costs more than zero
                        // micros, so offers that start free are skipped. For example, first-phase
                        // amounts of [0, 4990000] show the second offer's price. If no amount is
                        // above zero, or there are no offers, the trial label is left unchanged.
                        if (key == trialSku) {
                            value.subscriptionOfferDetails?.let { offers ->
                                for (i in offers.indices) {
                                    if (offers[i].pricingPhases.pricingPhaseList[0].priceAmountMicros > 0) {
                                        setTrialPriceText(
                                            binding.textviewPriceTrial,
                                            R.string.label_upgrade3b_plan_trial,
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
