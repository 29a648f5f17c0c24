/*
 * Handles taps on the channel dialogs, and the option set at construction picks the step. Option 0
 * sends SELECT and replaces the current dialog with a non-cancellable install prompt. That
 * prompt's button is a new listener with option 2, which asks the fragment to request mirroring.
 * Option 1 and any unknown option send HOME and dismiss, while 3 dismisses, sends UP and requests
 * mirroring again. Every branch logs its own event, and the fragment's dialog field is the single
 * reference they all dismiss.
 */
package app.mirror.listeners

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.remote.RemoteController
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import app.model.RemoteKey
import com.bumptech.glide.d_2

class RokuDialogClickListener(
    private val fragment: ScreenMirrorFragment,
    private val option: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {

        with(fragment) {
            when (option) {
                0 -> {
                    RemoteController.sendKey(RemoteKey.SELECT)
                    dialog?.dismiss()
                    // With no context the new dialog is skipped, yet SELECT has already been sent
                    // and the event is still logged.
                    context?.let {
                        val builder = AlertDialog.Builder(it)
                        builder.setTitle(getString(R.string.roku_install_dialog_title))
                        builder.setMessage(getString(R.string.roku_install_dialog_msg))
                        builder.setCancelable(false)
                        builder.setPositiveButton(
                            getString(R.string.roku_got_the_pin),
                            RokuDialogClickListener(fragment, 2)
                        )
                        // Storing the new dialog in the fragment field lets later handlers, such
                        // as the PIN buttons' dismiss and cancel, reach it.
                        dialog = builder.create()
                        dialog?.show()
                        // The buttons are tinted after show, once the dialog exists. Inside these
                        // lets, it still refers to the context, because the button lambdas name
                        // their own parameter.
                        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.let { buttonPositive ->
                            buttonPositive.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.material_on_background_emphasis_medium
                                )
                            )

                        }
                        dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.let { buttonNegative ->
                            buttonNegative.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.material_on_background_emphasis_medium
                                )
                            )
                        }
                    }

                    // The code then posted a DelayedRunnable(fragment, 0) 10 s later (a follow-up check): a class that
                    // is missing and whose work is unknown; nothing follows here.
                    val bundle = Bundle()
                    val eventName = "zz_tap_add_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
                2 -> {
                    requestMirroring()
                    val bundle = Bundle()
                    val eventName = "zz_tap_got_it_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
                1 -> {
                    RemoteController.sendKey(RemoteKey.HOME)
                    dialog?.dismiss()
                    val bundle = Bundle()
                    val eventName = "zz_tap_cancel_add_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
                3 -> {
                    dialog?.dismiss()
                    // This branch closes the old dialog before sending UP and requesting mirroring
                    // again, unlike option 0, which sends SELECT first.
                    RemoteController.sendKey(RemoteKey.UP)
                    requestMirroring()
                    val bundle = Bundle()
                    val eventName = "zz_tap_re_enter_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
                else -> {
                    // This branch is identical to option 1, so any unexpected option behaves as a
                    // cancel.
                    RemoteController.sendKey(RemoteKey.HOME)
                    dialog?.dismiss()
                    val bundle = Bundle()
                    val eventName = "zz_tap_cancel_add_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
            }
        }
    }
}
