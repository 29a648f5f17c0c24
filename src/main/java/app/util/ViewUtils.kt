/*
 * Small view helpers: a regex matching runs of Unicode combining diacritical marks, a fragment
 * extension that hides the soft keyboard, and a recursive enable or disable for view trees.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children
import androidx.fragment.app.Fragment

object ViewUtils {
    @JvmField
    val diacriticsPattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    @JvmStatic
    inline fun  Fragment.hideKeyboard() {
        // Returns without effect when the fragment has no view or no activity.
        val view =
            (view ?: return)
        val imm =
            (activity ?: return).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
    @JvmStatic
    fun  View.setEnabledRecursive(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        if (this is ViewGroup) {
            // Recurses depth-first, so every descendant of a ViewGroup gets the same state.
            for (child in children) {
                child.setEnabledRecursive(
                    isEnabled
                )
            }
        }
    }
}
