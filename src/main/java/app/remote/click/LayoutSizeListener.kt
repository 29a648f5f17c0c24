package app.remote.click

import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import kotlin.math.min

/**
 * For kinds 0 to 6 target must be a RemoteFragment; any other kind casts target to
 * ListDeviceActivity, so a mismatched pair throws ClassCastException.
 */
class LayoutSizeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {

    companion object {
        private const val SIZE_MAIN = 0
        private const val SIZE_SUBMAIN = 1
        private const val SIZE_TOUCHPAD = 2
        private const val SIZE_KEYPAD = 3
        private const val SIZE_OPTIONS = 4
        private const val SIZE_SOURCE = 5
        private const val SIZE_NUMPAD = 6
    }

    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        // Detaches before resizing so sizing runs once; the layoutParams writes below trigger
        // another layout pass, which would otherwise call back in here again.
        view.removeOnLayoutChangeListener(this)
        when (kind) {
            else -> {
                val activity = target as ListDeviceActivity
                // Sizes the list to fit its rows, capped at the space left under a 150dp header.
                // Example at 320dpi (scale 2): header 300, row 144, padding 16; three rows give 16
                // + 432 = 448, under a cap of 1600 - 300 = 1300.
                val headerHeight = (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 150f).toInt()
                val itemHeight = (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 72f).toInt()
                val padding = (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 8f).toInt()
                val maxHeight = view.height - headerHeight
                // With no items the list is only the padding high.
                val listHeight = padding + activity.deviceAdapter.items.size * itemHeight
                val params = activity.binding.list.layoutParams as ConstraintLayout.LayoutParams
                params.height = min(listHeight, maxHeight)
                activity.binding.list.layoutParams = params
            }
        }
    }
}
