/*
 * Base activity that keeps at most one alert dialog open and holds the screen-capture permission
 * state for subclasses: a pending flag and the launcher that opens the capture prompt. The flag is
 * saved with the instance state, so a request still waiting for the user is not launched again
 * after the activity is recreated.
 */
package app.callbacks

import android.app.AlertDialog
import android.os.Bundle

import androidx.core.content.ContextCompat

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import solmenia.app.tvremote.R

abstract class CastPermissionActivity : RemoteBaseActivity() {
    @JvmField
    var alertDialog: AlertDialog? = null

    @JvmField
    var permissionPending = false

    @JvmField
    var pendingCallback: ActivityResultLauncher<Intent>? = null

    /**
     * Dismisses any earlier dialog before building the new one. Errors while building or showing
     * are printed and otherwise ignored.
     */
    fun showAlert(title: Int, message: Int) {
        try {
            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }

            val builder =
                AlertDialog.Builder(this)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(android.R.string.ok, DialogCancelListener(FLAG_NONE))

            alertDialog = builder.create()
            alertDialog?.show()
            if (alertDialog != null) {
                // The positive button exists only after the dialog is shown, so its color is set
                // after show().
                val button = alertDialog!!
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                if (button != null) {
                    button.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.app_color
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A fresh start has no bundle, so no request is pending.
        permissionPending = savedInstanceState?.getBoolean("CAST_PERMISSION_PENDING_KEY") ?: false
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("CAST_PERMISSION_PENDING_KEY", permissionPending)
    }

    companion object {
        const val FLAG_NONE: Int = 0

    }
}
