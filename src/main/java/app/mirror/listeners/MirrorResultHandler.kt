/*
 * Handles activity results for the mirror screen, and the option set at construction decides how
 * the untyped result is read. Option 0 treats the result as the notification-permission grant: a
 * grant starts mirroring, and a denial on Android 13 or later shows a dialog whose button either
 * asks for the permission again or opens notification settings through MirrorFragmentAction. Any
 * other option treats the result as a QR scan and forwards the scanned text as a redirect.
 */
package app.mirror.listeners

import android.Manifest
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import app.callbacks.DialogCancelListener
import app.ui.DialogClickListener
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import androidx.activity.result.ActivityResultCallback
import com.journeyapps.barcodescanner.ScanIntentResult
import com.bumptech.glide.d_2

class MirrorResultHandler(
    private val fragment: ScreenMirrorFragment,
    private val option: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {

        with(fragment) {
            when (option) {
                // Notification permission result
                0 -> {
                    // The result must be a non-null Boolean here, or the cast throws.
                    if (result as Boolean) {
                        startScreenMirroring()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val builder: android.app.AlertDialog.Builder
                        // shouldShowRequestPermissionRationale() returns false once the user chose not to be asked again
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            // The system will not show the prompt in this case, so the positive
                            // button runs action 3. That action falls to MirrorFragmentAction's
                            // default branch, which opens the app's notification settings.
                            builder = android.app.AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.enable_notification_permission_title))
                                .setMessage(getString(R.string.enable_notification_permission_title_to_go_to_settings_msg))
                                .setCancelable(true)
                                .setPositiveButton(
                                    getString(R.string.enable_notification_permission_go_to_settings_btn),
                                    DialogClickListener(MirrorFragmentAction(this, 3), 0)
                                )
                                .setNegativeButton(
                                    requireContext().getString(R.string.UMG_COMMON_TEXT_CANCEL),
                                    DialogCancelListener(1)
                                )
                        } else {
                            // In the rationale case the system prompt can still appear, so the
                            // button runs action 0 and launches the permission request again.
                            builder = android.app.AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.enable_notification_permission_title))
                                .setMessage(getString(R.string.enable_notification_permission_no_thanks_msg))
                                .setCancelable(true)
                                .setPositiveButton(
                                    getString(R.string.enable_notification_permission_result_btn),
                                    DialogClickListener(MirrorFragmentAction(this, 0), 0)
                                )
                        }
                        // builder is assigned on both branches above, so it is always set before
                        // this use.
                        builder
                            .create()
                            .show()
                    } else {
                        // Before Android 13 notifications need no runtime grant, so a false result
                        // still starts mirroring.
                        startScreenMirroring()
                    }
                }

                // QR code scan result
                else -> {
                    result as ScanIntentResult
                    // contents is null when the scan returns no text, for example when the user
                    // backs out, and then nothing is sent or logged.
                    result.contents?.let { redirectionUrl ->
                        sendRedirect(redirectionUrl)
                        val bundle = Bundle()
                        val eventName = "zz_scanned_qr_code".let { it.substring(0, minOf(40, it.length)) }
                        d_2.C().a.logEvent(eventName, bundle)
                    }
                }
            }
        }
    }
}
