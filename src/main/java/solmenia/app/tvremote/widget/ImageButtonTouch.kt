/*
 * The image-button counterpart of ButtonTouch, with the same fields plus longPressed. Its touches
 * go to a PressTouchListener created from 1 instead of DEFAULT_VALUE, together with the button
 * itself.
 */
package solmenia.app.tvremote.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import runnables.CastsPostRunnable

/**
 * [AppCompatImageButton] that handles its own touches and reports them to a listener (a (Any?) -> Any taking the KeyAction3).
 */
@SuppressLint("ClickableViewAccessibility")
class ImageButtonTouch @SuppressLint("ClickableViewAccessibility")
constructor(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs) {

    /**
     * This holds only the latest callback passed to setOnImageButtonTouchListener and stays null
     * until one is set.
     */
    var touchListener: ((Any?) -> Any)? = null
    private var touchState: CastsPostRunnable? = null
    private var pressStartTime: Long = DEFAULT_VALUE.toLong()
    private var pressed: Boolean = false
    private var longPressed: Boolean = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val holdDelay: Long = 300L

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun setOnImageButtonTouchListener(listener: (Any?) -> Any) {
        touchListener = listener
    }

    init {
        setAlpha(1f)
        setOnTouchListener(PressTouchListener(1, this))
    }
}
