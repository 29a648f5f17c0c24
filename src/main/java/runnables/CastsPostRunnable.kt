/*
 * Casts target to the type its kind expects, so a kind given the wrong target throws
 * ClassCastException; kinds not listed do nothing. Kind 7 reposts itself on the view model's
 * handler, making a one-second loop.
 */
package runnables

import android.view.inputmethod.InputMethodManager
import android.view.View
import app.sellero.SelleRoViewModel
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.activity.UpgradePremiumOptionsActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity
import solmenia.app.tvremote.ui.fragment.casts.CastsFragment
import tvcast.AppState

/**
 * Work posted to the main thread; kind picks it. 4 and 5: show the close button of the options and switch paywalls once
 * the remote config delay has passed. 7: one tick of the cast control screen's progress polling: ask the
 * device for the position and tick again a second later, as long as the view model tracks progress. 8: the app
 * became premium: the casts menu hides its native ad.
 */
class CastsPostRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as UpgradePremiumOptionsActivity).binding.menuButton.visibility = View.VISIBLE
            5 -> (target as UpgradePremiumSwitchActivity).binding.menuButton.visibility = View.VISIBLE
            7 -> {
                val viewModel = target as SelleRoViewModel
                // The flag is checked before anything is posted, so setting progressTracking to
                // false ends the loop at its next tick with no callback to remove, and that tick
                // asks for no position.
                if (viewModel.progressTracking) {
                    AppState.mediaControl?.getPosition(viewModel.positionCallback)
                    viewModel.handler.postDelayed(this, 1000L)
                }
            }
            8 -> (target as CastsFragment).binding.nativeAdContainer.visibility = View.GONE
            // The keyboard screen, 100 ms after its view is made: the field takes the focus and the soft keyboard opens.
            12 -> {
                val editText = (target as KeyboardFragment).binding.editText
                editText.requestFocus()
                // requestFocus comes first because showSoftInput acts on the focused view;
                // SHOW_IMPLICIT lets the system decline to show the keyboard.
                editText.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
