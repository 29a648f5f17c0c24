/*
 * Handles clicks on three controls chosen by id. Id 0 toggles isPlaying and starts or stops
 * auto-advance through the view model. Id 1 steps the pager forward and any other id steps it
 * back. Neither step wraps, unlike the callback's auto-advance.
 */
package fensatix

import android.view.View
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity

class FensaTixClickListener(val activity: FensaTixActivity, val id: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (id) {
            0 -> {
                val vm = activity.viewModel
                val wasPlaying = vm.isPlaying.value ?: false

                // The value written depends on the state before the toggle, so it is set before
                // isPlaying flips.
                vm.currentPage.value = if (wasPlaying) 2131624213 else 2131624211
                vm.isPlaying.value = !wasPlaying
                if (wasPlaying) {
                    // The !! throws if autoPlay holds null; it starts at false.
                    if (vm.autoPlay.value!!) {
                        vm.autoPlay.value = false
                        // Stopping needs all three steps: drop the pending delayed task, cancel
                        // the timer and reset elapsed to 0.
                        vm.handler.removeCallbacksAndMessages(null)
                        vm.timer.cancel()
                        vm.elapsed.value = 0L
                    }
                } else {
                    // autoPlay must be true before restartTimer, which schedules nothing while it
                    // is false.
                    vm.autoPlay.value = true
                    vm.restartTimer()
                }
            }
            1 -> {
                if (activity.viewModel.hasNext()) {
                    activity.binding.pager.setCurrentItem(activity.viewModel.currentIndex + 1, true)
                }
            }
            else -> {
                // Stops at index 0, so pressing back on the first item does nothing.
                if (activity.viewModel.currentIndex > 0) {
                    activity.binding.pager.setCurrentItem(activity.viewModel.currentIndex - 1, true)
                }
            }
        }
    }
}
