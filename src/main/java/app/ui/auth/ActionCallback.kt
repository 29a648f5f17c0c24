/*
 * Runs one of several callback bodies, chosen by kind, as a function object; GooglePhotosViewModel
 * passes kind 0 as the error handler of its token request. Kinds 0 and 1 end a failed load: they
 * clear the loading flag, raise the error flag and show the error message in a dialog. Kind 2
 * dismisses a progress dialog, shows either an install-channel dialog or an error notice on a
 * ScreenMirrorFragment, and then logs an event. Any other kind cancels a Ktor Application's
 * coroutines, clears a map and wakes one waiting coroutine. Every path returns Unit.
 */
package app.ui.auth

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.mirror.listeners.RokuDialogClickListener
import android.content.Context
import app.ui.DialogHelper
import io.ktor.server.application.Application
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancel
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import viewmodel.LoadingViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import com.bumptech.glide.d_2
import util.StringUtils

// kind selects which handler body runs for the given receiver and argument
class ActionCallback(val kind: Int, val receiver: Any?, val argument: Any?) : (Any?) -> Any {
    /**
     * value's type depends on kind: a Throwable for 0 and 1, a Boolean for 2, the stopped
     * Application for any other kind. A mismatched pairing fails with ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        // The same Unit value is both the return value and what resumes the waiter in the last
        // branch.
        val unit = Unit
        when (kind) {
            0 -> {
                val exception = value as Throwable
                (receiver as GooglePhotosViewModel).apply {
                    // setValue is allowed only on the main thread; the token request observes on
                    // AndroidSchedulers.mainThread, so its errors arrive here on that thread.
                    loading.setValue(false)
                    errorState.setValue(true)
                    val context = argument as Context
                    DialogHelper.showDialog(
                        context,
                        context.getString(R.string.title_notify),
                        exception.localizedMessage,
                        context.getString(R.string.msg_ok),
                        // No Cancel button (the call was written with a null negative text).
                        false
                    )
                    // The trace is printed after the dialog is shown, so the user is told even
                    // when logging is not visible.
                    exception.printStackTrace()
                }
            }
            1 -> {
                val exception = value as Throwable
                (receiver as LoadingViewModel).apply {
                    setLoading(false)
                    setError(true)
                    (argument as Activity).apply {
                        // Showing a dialog for a finishing Activity can fail for lack of a window,
                        // so the dialog is skipped then; both flags are still updated.
                        if (!isFinishing) {
                            DialogHelper.showDialog(
                                this,
                                getString(R.string.title_notify),
                                exception.localizedMessage,
                                getString(R.string.msg_ok),
                                // No Cancel button (the call was written with a null negative text).
                                false
                            )
                        }
                    }
                }
            }
            2 -> {
                // true opens the install-channel dialog and picks the succeeded event name; false
                // shows the rokudev_error notice and the failed name.
                val shouldShowZzRequestInstallRokuChannelScreen = value as Boolean
                (receiver as ProgressDialog).dismiss()
                val screenMirrorFragment = argument as ScreenMirrorFragment
                val name: String
                val bundle = Bundle()
                if (shouldShowZzRequestInstallRokuChannelScreen) {
                    screenMirrorFragment.apply {
                        // A detached fragment has no context, so no dialog appears, but the event
                        // below is still logged.
                        context?.let { context ->
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle(getString(R.string.install_channel_roku_title))
                            builder.setMessage(getString(R.string.install_channel_roku_des))
                            // Not cancelable, so the user must press Open or Cancel; both go to
                            // RokuDialogClickListener with this fragment, told apart by 0 and 1.
                            builder.setCancelable(false)
                            builder.setPositiveButton(getString(R.string.open), RokuDialogClickListener(this, 0))
                            builder.setNegativeButton(getString(R.string.dialog_cancel), RokuDialogClickListener(this, 1))
                            // The dialog is kept in the fragment's own dialog property rather than
                            // in a local.
                            dialog = builder.create()
                            dialog?.show()
                            // AlertDialog creates its buttons only in show(), so getButton returns
                            // null before that; the colours are set after showing.
                            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
                                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        }
                    }
                    // The second argument to StringUtils.truncate equals the literal's length: 41
                    // here, 38 for the failed name.
                    name = StringUtils.truncate(40, 41, 0, "zz_request_install_roku_channel_succeeded", "substring(...)")
                } else {
                    screenMirrorFragment.apply {
                        context?.let { context ->
                            DialogHelper.showDialog(
                                context,
                                getString(R.string.title_notify),
                                getString(R.string.rokudev_error)
                            )
                        }
                    }
                    name = StringUtils.truncate(40, 38, 0, "zz_request_install_roku_channel_failed", "substring(...)")
                }
                // An event is logged for both outcomes, always with an empty Bundle.
                d_2.C().a.logEvent(name, bundle)
            }
            else -> {
                val event = value as Application
                // The Application's coroutines are cancelled first, then the map is cleared, and
                // only then is the waiter resumed.
                event.coroutineContext.cancel()
                (receiver as ConcurrentHashMap<*, *>).clear()
                @Suppress("UNCHECKED_CAST")
                val waiter = (argument as AtomicReference<Any?>).getAndSet(null) as CancellableContinuation<Unit>?
                if (waiter != null) {
                    waiter.resume(unit)
                }
            }
        }
        return unit
    }
}
