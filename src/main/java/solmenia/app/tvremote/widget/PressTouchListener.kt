/*
 * Turns raw touches into key actions with a 300 ms hold timer. ACTION_DOWN arms the timer, and the
 * timer fires KEY_DOWN only if the finger is still down. ACTION_UP or ACTION_CANCEL disarms it and
 * reports KEY_UP or KEY_DOWN_UP, depending on whether the timer fired.
 */
package solmenia.app.tvremote.widget

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import keys.KeyAction3

/**
 * The presses of ButtonTouch (kind 0) and ImageButtonTouch (kind 1), told to the button's touch listener: a tap is
 * KEY_DOWN_UP; a press held 300 ms is KEY_DOWN, then KEY_UP when it ends. The button dims while pressed.
 */
class PressTouchListener(val kind: Int, val button: View) : View.OnTouchListener {
    /**
     * The main looper runs the hold runnable on the UI thread, the same thread that delivers touch
     * events to onTouch.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var held = false
    /**
     * This runs only when no UP or CANCEL removed it within 300 ms.
     */
    private val hold = Runnable {
        held = true
        report(KeyAction3.KEY_DOWN)
    }

    private fun report(type: KeyAction3) {
        // The kind must match the view type: 0 needs a ButtonTouch, anything else an
        // ImageButtonTouch.
        val listener = if (kind == 0) (button as ButtonTouch).touchListener else (button as ImageButtonTouch).touchListener
        listener?.invoke(type)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Clears the previous press, so a new tap is never taken for a hold.
                held = false
                view.alpha = 0.5f
                handler.postDelayed(hold, 300L)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.alpha = 1f
                handler.removeCallbacks(hold)
                // A held press always gets its KEY_UP, even on cancel. A cancel before 300 ms
                // reports nothing.
                if (held) {
                    report(KeyAction3.KEY_UP)
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    report(KeyAction3.KEY_DOWN_UP)
                }
            }
        }
        // Consuming every event keeps the view's own click handling from running.
        return true
    }
}
