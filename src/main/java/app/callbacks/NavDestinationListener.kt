/*
 * Applies per-destination UI state on the main activity after each navigation change. Each call
 * first clears the loading flag and sets the toolbar title, then shows or hides the bottom
 * controls, and on four destinations it asks the interstitial ad manager to show an ad.
 */
package app.callbacks

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import solmenia.app.tvremote.ui.activity.MainActivity
import tvcast.AppState
import app.ads.InterstitialAdManager
import app.ui.RemoteConfigHolder
import androidx.navigation.NavDestination
import androidx.navigation.NavController

class NavDestinationListener(
        val activity: MainActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
    ) {
        // Cleared on every change so that only destination 2131230952, which sets it back to true
        // below, leaves loading on.
        activity.viewModel.loading.setValue(false)

        if (destination.id == 2131230952) {
            if (arguments != null) {
                // A present "title" entry wins; a missing or null one falls back to string
                // resource 2131886149, and the device name is not consulted on this path.
                val title = arguments.getString(
                        "title",
                        activity.getString(2131886149)
                )
                activity.setToolbarTitle(title)
            } else if (AppState.isConnected()) {
                val device = AppState.connectedDevice!!
                // With no friendly name the toolbar keeps whatever title it already had.
                if (device.friendlyName != null) {
                    val name = AppState.connectedDevice!!.friendlyName
                    activity.setToolbarTitle(name)
                }
            }

            activity.viewModel.loading.setValue(true)

        } else if (AppState.isConnected()) {
            val device = AppState.connectedDevice!!
            if (device.friendlyName != null) {
                val name = AppState.connectedDevice!!.friendlyName
                activity.setToolbarTitle(name)
            }
        }

        // Bottom controls: hidden by remote config on some screens, and on short displays for the gesture screen
        when (destination.id) {
            2131231345,
            2131231352 -> {
                val remoteConfig = RemoteConfigHolder.getInstance()

                // On these two destinations the controls are hidden exactly when remote config
                // enables native ads.
                activity.binding.controls.visibility =
                        if (remoteConfig.showNativeAds) View.GONE else View.VISIBLE
            }

            2131231355 -> {
                val metrics = DisplayMetrics()

                activity.windowManager.defaultDisplay.getMetrics(metrics)

                // Strictly greater: a 1920-pixel-high display hides the controls, a 2340-pixel one
                // shows them.
                activity.binding.controls.visibility =
                        if (metrics.heightPixels > 1920) View.VISIBLE else View.GONE
            }

            else -> {
                activity.binding.controls.visibility = View.VISIBLE
            }
        }

        when (destination.id) {
            2131231345,
            2131231352,
            2131231355,
            2131231356 -> {
                val adManager = InterstitialAdManager.instance
                // No ad is requested while the manager instance is null.
                adManager?.showIfDue(activity, null)
            }
        }
    }
}
