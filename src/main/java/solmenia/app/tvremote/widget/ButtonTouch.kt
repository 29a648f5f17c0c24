/*
 * A button that hands its touch handling to a PressTouchListener, built from DEFAULT_VALUE and the
 * button itself. Callers register a callback through setOnButtonTouchListener, which stores it in
 * touchListener.
 */
package solmenia.app.tvremote.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import runnables.CastsPostRunnable

/**
 * [AppCompatButton] that handles its own touches and reports them to a listener (a (Any?) -> Any taking the KeyAction3).
 */
@SuppressLint("ClickableViewAccessibility")
class ButtonTouch @SuppressLint("ClickableViewAccessibility")
constructor(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    /**
     * This stays null until a callback is registered, and each later registration replaces the
     * earlier one.
     */
    var touchListener: ((Any?) -> Any)? = null
    private var touchState: CastsPostRunnable? = null
    private var pressStartTime: Long = DEFAULT_VALUE.toLong()
    private var pressed = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val holdDelay: Long = 300L

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun setOnButtonTouchListener(listener: (Any?) -> Any) {
        touchListener = listener
    }

    init {
        setAlpha(1f)
        setOnTouchListener(PressTouchListener(DEFAULT_VALUE, this))
    }
}
