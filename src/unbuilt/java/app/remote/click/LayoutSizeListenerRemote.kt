// Kinds 0 to 6 of app/remote/click/LayoutSizeListener.kt: they size the remote screen's pads and wait for the
// remote screen issue (RemoteFragment). They go back into onLayoutChange's when, before its else, as they were, with
// `import app.util.AppUtils` and `import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment`.
package app.remote.click

import app.util.AppUtils
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment

fun LayoutSizeListener.remoteKinds(view: android.view.View) {
        when (kind) {
            SIZE_MAIN -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = AppUtils.dpToPx(context, 240f).toInt()
                // Pad width is the smaller side of the container, capped at 240dp.
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                var params = fragment.binding.mainLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.mainLayout.padView.layoutParams = params
                // Grid keeps a 3:4 width-to-height ratio, not counting the gaps between its cells
                val space = AppUtils.dpToPx(context, 10f).toInt()
                // Widest grid that fits the height, allowing three row gaps and two column gaps.
                // Example: height 1000px, space 30px gives (1000 - 90) * 3 / 4 + 60 = 742.
                val screenHeight = (view.measuredHeight - space * 3) * 3 / 4 + space * 2
                val sideSpace = AppUtils.dpToPx(context, 120f).toInt()
                // Keeps 120dp of horizontal room beside the grid when the width is the tighter
                // limit.
                var screenWidth = if (screenHeight >= view.measuredWidth - sideSpace) view.measuredWidth - sideSpace else screenHeight
                screenWidth = minOf(screenWidth, AppUtils.dpToPx(context, 280f).toInt())
                // Height is recomputed from the final width so the ratio holds after both caps.
                // Example: width 742, space 30 gives (742 - 60) * 4 / 3 + 90 = 999; integer
                // division loses a pixel against the 1000 above.
                val screenHeight2 = (screenWidth - space * 2) * 4 / 3 + space * 3
                params = fragment.binding.mainLayout.gridView.layoutParams as ConstraintLayout.LayoutParams
                params.width = screenWidth
                params.height = screenHeight2
                fragment.binding.mainLayout.gridView.layoutParams = params
            }
            SIZE_SUBMAIN -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                // densityDpi / DENSITY_DEFAULT is the dp-to-px scale, so this is 70dp in pixels;
                // the pad leaves that much of the width free.
                val margin = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 70f).toInt()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth - margin, view.measuredHeight), maxSize)
                val params = fragment.binding.subMainLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.subMainLayout.padView.layoutParams = params
            }
            SIZE_TOUCHPAD -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.touchpadLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.touchpadLayout.padView.layoutParams = params
            }
            SIZE_KEYPAD -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val margin = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 70f).toInt()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth - margin, view.measuredHeight), maxSize)
                val params = fragment.binding.keypadLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.keypadLayout.padView.layoutParams = params
            }
            SIZE_OPTIONS -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.optionsLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.optionsLayout.padView.layoutParams = params
            }
            SIZE_SOURCE -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.sourceLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.sourceLayout.padView.layoutParams = params
            }
            SIZE_NUMPAD -> {
                val fragment = target as RemoteFragment
                val context = fragment.requireContext()
                val maxSize = (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 240f).toInt()
                val size = min(min(view.measuredWidth, view.measuredHeight), maxSize)
                val params = fragment.binding.numpadLayout.padView.layoutParams as ConstraintLayout.LayoutParams
                params.width = size
                fragment.binding.numpadLayout.padView.layoutParams = params
            }
        }
}
