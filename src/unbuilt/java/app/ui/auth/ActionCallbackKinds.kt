// Parts of app/ui/auth/ActionCallback.kt that wait for other issues; they go back as they are into invoke()'s when:
// kind 0 (Google Photos token error) before kind 1. Kind 1 (a download error on a LoadingViewModel: the IPTV
// channels), kind 2 (Roku channel install, screen mirror) and the else branch (the MJPEG server stopped) are built.
package app.ui.auth
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.mirror.listeners.RokuDialogClickListener
import app.ui.AppPreferences
import app.ui.DialogHelper
import cache.Registry
import com.bumptech.glide.d_2
import common.Unit
import compat.ContextCompat
import coroutines.Jobs
import coroutines.Waiter
import coroutines.WaiterImpl
import engine.Engine
import events.Event
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import functions.Callback
import util.StringUtils
import viewmodel.LoadingViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

            0 -> {
                val exception = value as Throwable
                (receiver as GooglePhotosViewModel).apply {
                    // Kind 0 is the error handler of the token exchange. It ends the loading state
                    // and raises the error flag before the dialog is shown.
                    loading.setValue(false)
                    errorState.setValue(true)
                    val context = argument as Context
                    DialogHelper.showDialog(
                        context,
                        context.getString(R.string.title_notify),
                        exception.localizedMessage,
                        context.getString(R.string.msg_ok),
                        null
                    )
                    exception.printStackTrace()
                }
            }
