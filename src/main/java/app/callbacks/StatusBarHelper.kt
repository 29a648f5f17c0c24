/*
 * Sets an activity window's status and navigation bar colours, either at once or as an animated
 * fade.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.app.Activity

/**
 * Colours the system bars of an activity.
 */
object StatusBarHelper {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Fades from the current colour, for screens that slide in. */
    @JvmStatic
    fun setAnimatedStatusBarColor(activity: Activity, color: Int) {
        // ofArgb blends each channel, alpha included, over the default 300 ms, and the listener
        // writes every frame's colour to the window.
        val animator = ValueAnimator.ofArgb(activity.window.statusBarColor, color)
        animator.addUpdateListener { activity.window.statusBarColor = it.animatedValue as Int }
        animator.start()
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }
}
