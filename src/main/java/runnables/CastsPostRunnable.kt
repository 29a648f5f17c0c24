package runnables

import android.view.View
import solmenia.app.tvremote.ui.activity.UpgradePremiumOptionsActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity

/**
 * Tasks posted to a Handler or a view, told apart by kind: 4 and 5 show the close button of the options and switch
 * paywalls once the remote config delay has passed.
 */
class CastsPostRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as UpgradePremiumOptionsActivity).binding.menuButton.visibility = View.VISIBLE
            5 -> (target as UpgradePremiumSwitchActivity).binding.menuButton.visibility = View.VISIBLE
        }
    }
}
