package app.ui.devices

import android.app.AlertDialog
import android.view.View

/**
 * The mode decides what type target is cast to. A mismatch throws ClassCastException on click.
 */
class ClickListener(val target: Any, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            else -> (target as AlertDialog).cancel()
        }
    }
}
