/*
 * Turns the pad's raw touch events into the five abstract callbacks, keeping an anchor point and a
 * swiped flag for each touch. Subclasses only implement the callbacks.
 */
package app.remote.click

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max

/**
 * The touchpad's gestures, told to the subclass: each 40 dp the finger travels is a swipe in the main direction of the
 * travel, and a touch that ends without a swipe is a tap (enter). isActive lets the subclass stop the swipes of the touch
 * in progress (after the premium prompt); each new touch starts active.
 */
abstract class SwipeAction : View.OnTouchListener {
    var isActive = true
    private var startX = 0f
    private var startY = 0f
    private var swiped = false

    abstract fun onSwipeUp()

    abstract fun onSwipeDown()

    abstract fun onSwipeLeft()

    abstract fun onSwipeRight()

    abstract fun onSwipeEnter()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isActive = true
                swiped = false
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - startX
                val dy = event.y - startY
                // The threshold is 40 dp in pixels, for example 120 px at density 3. Only the
                // longer axis is compared, so a diagonal counts once its longer leg gets there.
                if (max(abs(dx), abs(dy)) >= 40 * view.resources.displayMetrics.density) {
                    swiped = true
                    // Ties go vertical. For example, dx -130 and dy 50 at density 3 make a left
                    // swipe.
                    if (abs(dx) > abs(dy)) {
                        if (dx > 0) onSwipeRight() else onSwipeLeft()
                    } else if (dy > 0) onSwipeDown() else onSwipeUp()
                    // Re-anchoring fires one swipe per threshold over a long drag. A single move
                    // event that spans two thresholds still fires only once.
                    startX = event.x
                    startY = event.y
                }
            }
            // ACTION_CANCEL and the other actions do nothing, so a cancelled touch never counts as
            // a tap.
            MotionEvent.ACTION_UP -> if (!swiped) onSwipeEnter()
        }
        // Returning true for ACTION_DOWN is what makes the view deliver the later moves and the up
        // of the touch.
        return true
    }
}
