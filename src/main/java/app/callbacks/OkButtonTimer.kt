/*
 * Counts down thirty seconds in one-second ticks, labelling the button "OK (n)", and on finish
 * sets text resource 2131886448 only while the activity's info dialog is showing.
 */
package app.callbacks

import android.os.CountDownTimer
import android.widget.Button

import solmenia.app.tvremote.ui.activity.MainActivity

import java.util.concurrent.TimeUnit

class OkButtonTimer(
        val button: Button?,
        val activity: MainActivity
) : CountDownTimer(30_000L, 1_000L) {

    override fun onFinish() {
        val dialog = activity.infoDialog
        if (dialog != null && dialog.isShowing) {
            button?.text = activity.getText(2131886448)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so adding 1 rounds up: 29,400 ms shows 30 and 400 ms shows 1.
        val secondsLabel = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1L
        button?.text = "OK ($secondsLabel)"
    }
}
