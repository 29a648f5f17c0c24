/*
 * The image-button form of RemoteButton: it dims to half opacity on touch down and restores full
 * opacity on up or cancel.
 */
package solmenia.app.tvremote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton

class RemoteImageButton : AppCompatImageButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        alpha = 1f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.5f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> alpha = 1f
        }
        // Every event is still passed to AppCompatImageButton, so clicks behave as usual.
        return super.onTouchEvent(event)
    }
}
