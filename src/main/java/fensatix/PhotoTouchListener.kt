/*
 * Returning true consumes every touch, so the view's own touch handling never runs.
 */
package fensatix

import android.view.MotionEvent
import android.view.View

/** The slideshow's seek bar only shows the time to the next photo: touches on it are taken and do nothing. */
class PhotoTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) = true
}
