/*
 * Turns a single Boolean callback value into one of three activity actions chosen by id. Id 0
 * posts a FensaTixUpdater with id 0 to the UI thread. Id 1 sets or clears the window's
 * keep-screen-on flag. Any other id moves the pager forward, wrapping to the start, and restarts
 * the view model's timer.
 */
package fensatix

import android.view.WindowManager
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity

class FensaTixCallback(val activity: FensaTixActivity, val id: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // Each branch casts p1 to a non-null Boolean, so a null or non-Boolean value
                // throws ClassCastException or NullPointerException.
                val shouldOpen = p1 as Boolean

                if (shouldOpen) {
                    activity.runOnUiThread(FensaTixUpdater(activity, 0))
                }
            }
            1 -> {
                val shouldKeep = p1 as Boolean

                if (shouldKeep) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            else -> {
                val shouldContinue = p1 as Boolean

                // Once the activity is finishing, neither the pager nor the timer is touched.
                if (shouldContinue && !activity.isFinishing) {
                    val binding = activity.binding
                    // wrap around to the first item after the last one
                    val nextIndex = if (activity.viewModel.hasNext()) activity.viewModel.currentIndex + 1 else 0
                    // With 5 items at currentIndex 4, hasNext is false, so nextIndex is 0 and the
                    // pager animates back to the first page.
                    binding.pager.setCurrentItem(nextIndex, true)
                    // restartTimer schedules another step only while autoPlay is true, so this
                    // keeps the slideshow looping.
                    activity.viewModel.restartTimer()
                }
            }
        }
    }
}
