/*
 * Sizes one child panel of a RemoteFragment, or the device list of a ListDeviceActivity, after the
 * observed view has been laid out and its measured size is known. The constructor's kind picks the
 * branch, and target must be of the type that branch casts to: kinds 0 to 6 cast it to
 * RemoteFragment, and any other kind casts it to ListDeviceActivity, so a mismatch throws
 * ClassCastException. The listener removes itself on its first callback, so each registration
 * resizes exactly once. Each branch derives a pixel size from the view's measured width and
 * height, caps it at a dp-based limit and writes it back into the target's ConstraintLayout
 * params.
 */
package app.remote.click

import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppUtils
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import kotlin.math.min

class LayoutSizeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {

    /**
     * Values for kind; any value outside 0 to 6 falls through to the device-list branch.
     */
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
        // Removing first keeps the resize below from firing this listener again and looping
        // through repeated layouts.
        view.removeOnLayoutChangeListener(this)
        when (kind) {
            SIZE_MAIN -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                // The panel width is the smaller of the view's sides, capped at 240dp.
                val maxSize = AppUtils.dpToPx(context, 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                var params = fragment.binding.topButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                // Params are reassigned rather than only mutated so that the view requests a new
                // layout with the new width.
                fragment.binding.topButtons.extraLayout.layoutParams = params
                // Grid keeps a 3:4 width-to-height ratio, not counting the gaps between its cells
                val space = AppUtils.dpToPx(context, 10f).toInt()
                // Worked example at density 1 (space 10), for a view 400 wide and 500 high: (500 -
                // 30) * 3 / 4 + 20 = 352 + 20 = 372 under integer division.
                val screenHeight = (view.measuredHeight - space * 3) * 3 / 4 + space * 2
                val sideSpace = AppUtils.dpToPx(context, 120f).toInt()
                // The width is held to the view width less 120dp and capped at 280dp below. In the
                // example 372 >= 400 - 120, so the width becomes 280, and the 280dp cap leaves it
                // at 280.
                var screenWidth = if (screenHeight >= view.measuredWidth - sideSpace) view.measuredWidth - sideSpace else screenHeight
                screenWidth = minOf(screenWidth, AppUtils.dpToPx(context, 280f).toInt())
                // This turns the width back into a height with the same ratio and gaps: (280 - 20)
                // * 4 / 3 + 30 = 346 + 30 = 376.
                val screenHeight2 = (screenWidth - space * 2) * 4 / 3 + space * 3
                params = fragment.binding.topButtons.numpadLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = screenWidth
                params.height = screenHeight2
                fragment.binding.topButtons.numpadLayout.layoutParams = params
            }
            SIZE_SUBMAIN -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                // densityDpi / DENSITY_DEFAULT is the dp-to-pixel factor, so this is 70dp in
                // pixels.
                val margin = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 70f).toInt()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                // Unlike the square-panel branches, this one reserves 70dp of the width before
                // taking the smaller side.
                val size = min(min(view.measuredWidth - margin, view.measuredHeight), maxSize)
                val params = fragment.binding.visibilityState.centerLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.visibilityState.centerLayout.layoutParams = params
            }
            SIZE_TOUCHPAD -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.leftButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.leftButtons.extraLayout.layoutParams = params
            }
            SIZE_KEYPAD -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val margin = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 70f).toInt()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                // Uses the same 70dp-margin rule as SIZE_SUBMAIN, applied to the power-button
                // controls.
                val size = min(min(view.measuredWidth - margin, view.measuredHeight), maxSize)
                val params = fragment.binding.powerButtons.controlsLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.powerButtons.controlsLayout.layoutParams = params
            }
            SIZE_OPTIONS -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.rightButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.rightButtons.extraLayout.layoutParams = params
            }
            SIZE_SOURCE -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.centerButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.centerButtons.extraLayout.layoutParams = params
            }
            SIZE_NUMPAD -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.bottomButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.bottomButtons.extraLayout.layoutParams = params
            }
            else -> {
                val activity = target as ListDeviceActivity
                val headerHeight = (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 150f).toInt()
                val itemHeight = (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 72f).toInt()
                val padding = (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 8f).toInt()
                // The list may fill the view's current height, less a 150dp header.
                val maxHeight = view.height - headerHeight
                // Worked example at densityDpi 160 with 3 items: 8 + 3 * 72 = 224, which fits
                // under 600 - 150 = 450. With 10 items the total is 728, so the list is capped at
                // 450. An empty list gets just the 8dp padding.
                val listHeight = padding + activity.deviceAdapter.items.size * itemHeight
                val params = activity.binding.list.layoutParams as ConstraintLayout.LayoutParams
                params.height = min(listHeight, maxHeight)
                activity.binding.list.layoutParams = params
            }
        }
    }
}
