/*
 * Ticks every 100 ms and stores 7500 minus the time left, so 2500 ms left gives 5000. onFinish
 * writes 7500 itself, as no tick arrives at zero.
 */
package fensatix

import android.os.CountDownTimer

/** Counts the 7.5 s a photo stays into the view model's elapsed time (ms), which the seek bar shows. */
class ElapsedTimer(val viewModel: FensaTixViewModel) : CountDownTimer(7500, 100) {
    override fun onTick(millisUntilFinished: Long) {
        viewModel.elapsed.value = 7500 - millisUntilFinished
    }

    override fun onFinish() {
        viewModel.elapsed.value = 7500L
    }
}
