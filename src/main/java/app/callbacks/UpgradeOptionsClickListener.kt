/*
 * Handles taps on the upgrade options screen, with action choosing the role: plan cards (0
 * monthly, 1 one-time, any value outside 0 to 3 the yearly trial), a continue button (2) and a
 * close button (3). Each plan tap repaints all three cards so one looks selected, sets the button
 * text, logs a tap event and writes selectedPlan. The continue tap reads selectedPlan back and
 * looks it up in the billing client's productCache, so the plan tapped last decides which product
 * goes to the purchase flow.
 */
package app.callbacks

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import billing.BillingManager
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.UpgradePremiumOptionsActivity

class UpgradeOptionsClickListener(private val activity: UpgradePremiumOptionsActivity, private val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {

            0 -> {

                // Every plan branch sets all three backgrounds, not only the tapped one, so the
                // card selected earlier is reset. Leaving out an assignment would leave two cards
                // looking selected.
                val backgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings)

                activity.binding.footerLayout.background = backgroundDrawable

                val backgroundDrawableMedia = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings_selected)

                activity.binding.mediaLayout.background = backgroundDrawableMedia

                val backgroundDrawablePosts = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings)

                activity.binding.postsLayout.background = backgroundDrawablePosts

                // Icons and text colours come in trios tied to one card: mediaLayout with
                // coverView and handleText, postsLayout with avatarView and nameText, footerLayout
                // with badgeView and bioText. The selected card's icon gets the wallpaper image
                // tinted textColorSecondary, and its text gets the same colour. The other two
                // cards get the check icon and black.
                activity.binding.badgeView.setImageResource(R.drawable.ic_portfolio_check)

                activity.binding.coverView.setImageResource(R.drawable.ic_portfolio_wallpaper)

                activity.binding.avatarView.setImageResource(R.drawable.ic_portfolio_check)

                // SRC_IN keeps the icon's shape and replaces its colour with the given one.
                activity.binding.badgeView.setColorFilter(ContextCompat.getColor(activity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                activity.binding.coverView.setColorFilter(ContextCompat.getColor(activity, R.color.textColorSecondary), PorterDuff.Mode.SRC_IN)

                activity.binding.avatarView.setColorFilter(ContextCompat.getColor(activity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                activity.binding.bioText.setTextColor(ContextCompat.getColor(activity, android.R.color.black))

                activity.binding.handleText.setTextColor(ContextCompat.getColor(activity, R.color.textColorSecondary))

                activity.binding.nameText.setTextColor(ContextCompat.getColor(activity, android.R.color.black))

                // Monthly and one-time share this button text; only the trial branch uses the
                // trial call to action.
                activity.binding.followButton.text = activity.getString(R.string.upgrade_options_play_cta)

                val bundle = Bundle()

                // Event names are capped at 40 characters
                val firebaseEvent = "zz_tap_upgrade_monthly".take(40)
                RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                // Fall back to the default monthly product when the configured one is unknown
                BillingManager.subscriptionIds.contains(activity.monthlySku).let {
                    // For example, if monthlySku is missing from subscriptionIds, selectedPlan
                    // becomes "sub.monthly". That key must also be in productCache, or the
                    // continue tap shows the error toast.
                    activity.selectedPlan = if (it) activity.monthlySku else "sub.monthly"
                }
            }

            1 -> {

                val backgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings)

                activity.binding.footerLayout.background = backgroundDrawable

                val backgroundDrawableMedia = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings)

                activity.binding.mediaLayout.background = backgroundDrawableMedia

                val backgroundDrawablePosts = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings_selected)

                activity.binding.postsLayout.background = backgroundDrawablePosts

                activity.binding.badgeView.setImageResource(R.drawable.ic_portfolio_check)

                activity.binding.coverView.setImageResource(R.drawable.ic_portfolio_check)

                activity.binding.avatarView.setImageResource(R.drawable.ic_portfolio_wallpaper)

                activity.binding.badgeView.setColorFilter(ContextCompat.getColor(activity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                activity.binding.coverView.setColorFilter(ContextCompat.getColor(activity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                activity.binding.avatarView.setColorFilter(ContextCompat.getColor(activity, R.color.textColorSecondary), PorterDuff.Mode.SRC_IN)

                activity.binding.bioText.setTextColor(ContextCompat.getColor(activity, android.R.color.black))

                activity.binding.handleText.setTextColor(ContextCompat.getColor(activity, android.R.color.black))

                activity.binding.nameText.setTextColor(ContextCompat.getColor(activity, R.color.textColorSecondary))

                activity.binding.followButton.text = activity.getString(R.string.upgrade_options_play_cta)

                val bundle = Bundle()

                val firebaseEvent = "zz_tap_upgrade_onetime".take(40)
                RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                // Unlike the two subscription plans, "onetime" is written without a check against
                // subscriptionIds.
                activity.selectedPlan = "onetime"
            }

            2 -> {

                val bundle = Bundle()

                val firebaseEvent = "zz_tap_continue_iap".take(40)
                RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                // The plan is read at tap time, so it reflects whichever plan branch ran last.
                val sku = activity.selectedPlan

                // The lookup gives null when the cache has no entry under this key, and that null
                // decides the branch below.
                val skuDetailsEntry = activity.billingClientLifecycle.productCache[sku]

                if (skuDetailsEntry != null) {

                    // The launch_billing_called event is logged after the flow is started. It
                    // records that the call was made, not that a purchase finished.
                    activity.billingClientLifecycle.launchPurchaseFlow(activity, skuDetailsEntry)

                    val combinedBundle = Bundle()

                    val combinedEvent = "zz_launch_billing_called".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(combinedEvent, combinedBundle)

                } else {

                    val combinedBundle = Bundle()

                    val combinedEvent = "zz_billing_skudetails_error".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(combinedEvent, combinedBundle)

                    // The error path leaves selectedPlan unchanged, so another continue tap
                    // retries the same key.
                    Toast.makeText(activity.applicationContext, activity.getString(R.string.error_cant_load_data), Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {

                // The result is set before finish so that it is returned to the caller.
                activity.setResult(Activity.RESULT_OK)

                activity.finish()

                // overridePendingTransition runs only below API 34; from 34 on, the screen
                // finishes with the default transition.
                if (Build.VERSION.SDK_INT < 34) {

                    activity.overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
                }
            }

            else -> {

                // This else branch catches every action other than 0 to 3 and acts as the yearly
                // trial card. Here footerLayout, badgeView and bioText form the selected trio.
                val backgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings_selected)

                activity.binding.footerLayout.background = backgroundDrawable

                val backgroundDrawableMedia = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings)

                activity.binding.mediaLayout.background = backgroundDrawableMedia

                val backgroundDrawablePosts = ContextCompat.getDrawable(activity, R.drawable.button_portfolio_settings)

                activity.binding.postsLayout.background = backgroundDrawablePosts

                activity.binding.badgeView.setImageResource(R.drawable.ic_portfolio_wallpaper)

                activity.binding.coverView.setImageResource(R.drawable.ic_portfolio_check)

                activity.binding.avatarView.setImageResource(R.drawable.ic_portfolio_check)

                activity.binding.badgeView.setColorFilter(ContextCompat.getColor(activity, R.color.textColorSecondary), PorterDuff.Mode.SRC_IN)

                activity.binding.avatarView.setColorFilter(ContextCompat.getColor(activity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                activity.binding.coverView.setColorFilter(ContextCompat.getColor(activity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                activity.binding.bioText.setTextColor(ContextCompat.getColor(activity, R.color.textColorSecondary))

                activity.binding.handleText.setTextColor(ContextCompat.getColor(activity, android.R.color.black))

                activity.binding.nameText.setTextColor(ContextCompat.getColor(activity, android.R.color.black))

                // Only the trial plan switches the button to the trial call to action.
                activity.binding.followButton.text = activity.getString(R.string.upgrade_trial_plan_cta)

                val bundle = Bundle()
                val firebaseEvent = "zz_tap_start_yearly_trial".take(40)
                RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                // Fall back to the default yearly trial product when the configured one is unknown
                BillingManager.subscriptionIds.contains(activity.trialSku).let {
                    // For example, if trialSku is not in subscriptionIds, the plan falls back to
                    // "sub.yearly.trial", which the continue tap must then find in productCache.
                    activity.selectedPlan = if (it) activity.trialSku else "sub.yearly.trial"
                }

            }

        }

    }

}
