/*
 * Sizes a divider view in one of three upgrade activities from the space left once the other
 * sections' measured heights are taken from an outer layout's height, with a density-scaled
 * minimum. activityType picks the branch and the class the stored activity is cast to: 0, 1, or
 * any other value. The remote-config flag disableSubscribe then takes a further fixed amount off.
 * Because it reads measuredHeight, it depends on a layout pass having already run, which is why it
 * is a global-layout listener.
 */
package app.callbacks

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.RemoteConfigHolder
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumOptionsActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity
import kotlin.math.max

// Sizes the spacer view of an upgrade screen from the space left over by the other sections
class ContentHeightLayoutListener(private val activity: AppCompatActivity, private val activityType: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // activityType must match the concrete class of activity, since each branch casts it to a
        // different type.
        if (activityType == 0) {
            val iActivity = activity as UpgradePremiumActivity
            // Example: at densityDpi 480 the scale is 3, so the floor is 75 px; if infoLayout
            // measures 2000 and the other three total 1800, the 200 px leftover wins.
            var contentDelta = max((iActivity.binding.infoLayout.measuredHeight - iActivity.binding.contentLayout.measuredHeight
                    - iActivity.binding.actionsLayout.measuredHeight - iActivity.binding.headerLayout.measuredHeight),
                (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 25f).toInt())
            // This is taken off after the max, so the floor does not cover it: at 3x a 75 px floor
            // becomes 75 - 45 = 30 px.
            if (RemoteConfigHolder.getInstance().disableSubscribe) {
                contentDelta -= (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT *
                        15f).toInt()
            }
            val dividerParams = iActivity.binding.divider.layoutParams as LinearLayout.LayoutParams
            dividerParams.height = contentDelta
            // Reassigning layoutParams, rather than only changing the field, makes the view
            // request a new layout so the height takes effect.
            iActivity.binding.divider.layoutParams = dividerParams
        } else if (activityType == 1) {
            val iActivity = activity as UpgradePremiumOptionsActivity
            // Unlike the other branches, this one subtracts a fixed 70 dp inside the max, using
            // 160f directly as the baseline density.
            var contentDelta = max((iActivity.binding.bioLayout.measuredHeight - iActivity.binding.headerLayout.measuredHeight - iActivity.binding.followersLayout.measuredHeight
                    - iActivity.binding.statsLayout.measuredHeight - (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / 160f * 70f).toInt()),
                (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / 160f * 40f).toInt())
            if (RemoteConfigHolder.getInstance().disableSubscribe) {
                // As in the first branch, this is subtracted after the max, so the 40 dp floor
                // does not hold.
                contentDelta -= (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / 160f * 95f).toInt()
            }
            val dividerParams = iActivity.binding.divider.layoutParams as LinearLayout.LayoutParams
            dividerParams.height = contentDelta
            iActivity.binding.divider.layoutParams = dividerParams
        } else {
            val iActivity = activity as UpgradePremiumSwitchActivity
            // Raw leftover: topLayout's height minus detail, bottom and header; 70 dp more is
            // removed before the floor comparison.
            val mDelta = (iActivity.binding.topLayout.measuredHeight - iActivity.binding.detailLayout.measuredHeight
                    - iActivity.binding.bottomLayout.measuredHeight - iActivity.binding.headerLayout.measuredHeight)
            var contentDelta =
                max(mDelta - (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 70f).toInt(),
                    (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 40f).toInt())
            if (RemoteConfigHolder.getInstance().disableSubscribe) {
                contentDelta -= (iActivity.applicationContext.resources.displayMetrics.densityDpi.toFloat() /
                        DisplayMetrics.DENSITY_DEFAULT * 95f).toInt()
            }
            val dividerParams = iActivity.binding.dividerView.layoutParams as LinearLayout.LayoutParams
            dividerParams.height = contentDelta
            iActivity.binding.dividerView.layoutParams = dividerParams
        }
    }
}
