// Kind 0 of app/callbacks/SwitchCheckedListener.kt: the trial switch of UpgradePremiumSwitchActivity; it waits for the
// premium issue. It goes back into onCheckedChanged's when, before kind 1, as it is, with `import android.view.View`,
// `import solmenia.app.tvremote.R` and `import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity`.
            0 -> {

                run {

                    val activity = target as UpgradePremiumSwitchActivity

                    // Checked picks trialSku and unchecked picks monthlySku. No PRODUCT_IDS
                    // fallback is applied here.
                    activity.selectedPlan = if (isChecked) activity.trialSku else activity.monthlySku

                    activity.updatePrices(activity.billingClientLifecycle.productCache)

                    activity.binding.actionButton.text = if (isChecked) activity.getString(R.string.upgrade_trial_plan_cta)
                    else activity.getString(R.string.upgrade_options_play_cta)

                    activity.binding.subtitleText.text = if (isChecked) activity.getString(R.string.upgrade_switch_option)
                    else activity.getString(R.string.upgrade_subtitle_very_old)

                    // The title is hidden while the trial option is on.
                    activity.binding.titleText.visibility = if (isChecked) View.GONE else View.VISIBLE

                    val bundle = Bundle()

                    val firebaseEvent = "zz_tap_switch_trial".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                }

            }

