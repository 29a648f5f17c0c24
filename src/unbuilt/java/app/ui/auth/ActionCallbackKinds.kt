// Parts of app/ui/auth/ActionCallback.kt that wait for other issues; they go back as they are into invoke()'s when:
// kind 2 (Roku channel install, screen mirror) and the else branch (an engine's cancel: Registry, Engine, Waiter) after
// kind 1. Kinds 0 (the Google Photos token error) and 1 (a download error on a LoadingViewModel: the IPTV channels) are
// built.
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

            2 -> {
                val shouldShowZzRequestInstallRokuChannelScreen = value as Boolean
                (receiver as AppPreferences).dismiss()
                val screenMirrorFragment = argument as ScreenMirrorFragment
                val name: String
                val bundle = Bundle()
                if (shouldShowZzRequestInstallRokuChannelScreen) {
                    screenMirrorFragment.apply {
                        // Skipped when the fragment has no context. The event below is still
                        // logged.
                        context?.let { context ->
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle(getString(R.string.install_channel_roku_title))
                            builder.setMessage(getString(R.string.install_channel_roku_des))
                            // Back presses and outside taps do not close it, so only Open or
                            // Cancel do.
                            builder.setCancelable(false)
                            builder.setPositiveButton(getString(R.string.open), RokuDialogClickListener(this, 0))
                            builder.setNegativeButton(getString(R.string.dialog_cancel), RokuDialogClickListener(this, 1))
                            dialog = builder.create()
                            dialog?.show()
                            // getButton returns null until show() has run, so the colours are set
                            // after it.
                            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
                                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        }
                    }
                    // 41 here and 38 below are the lengths of the two event names.
                    name = StringUtils.truncate(40, 41, 0, "zz_request_install_roku_channel_succeeded", "substring(...)")
                } else {
                    screenMirrorFragment.apply {
                        context?.let { context ->
                            DialogHelper.showDialog(
                                context,
                                getString(R.string.title_notify),
                                getString(R.string.rokudev_error),
                                negativeText = null
                            )
                        }
                    }
                    name = StringUtils.truncate(40, 38, 0, "zz_request_install_roku_channel_failed", "substring(...)")
                }
                // Both outcomes log an event, each with an empty bundle.
                d_2.C().a.logEvent(name, bundle)
            }
            else -> {
                val event = value as Event
                // The job is cancelled and the registry emptied before the waiter is woken.
                Jobs.cancel((event.source as Engine).job)
                ((receiver as Registry).entries as ConcurrentHashMap<*, *>).clear()
                // getAndSet(null) hands the waiter to exactly one caller, so it is resumed at most
                // once even if this branch runs twice.
                @Suppress("UNCHECKED_CAST")
                val waiter = (argument as AtomicReference<Any?>).getAndSet(null) as Waiter?
                if (waiter != null) {
                    (waiter as WaiterImpl).resume(unit)
                }
            }
