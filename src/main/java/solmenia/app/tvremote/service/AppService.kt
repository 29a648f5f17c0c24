/*
 * Runs an Android service that owns an AppStateMachine, turns notification intents into its
 * commands and passes its effects on to handleEffect. onCreate sets up the notification channels,
 * shows the start notification and creates the state machine, which only happens on Lollipop and
 * later. onStartCommand reads an IntentAction extra and forwards it as a Command. onEffect runs
 * each effect on the service's main-thread scope and waits for it. onDestroy shuts the machine
 * down, cancels the scope and ends the process, and any uncaught coroutine failure is recorded as
 * an Unexpected error.
 */
package solmenia.app.tvremote.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import solmenia.app.mirror.service.ServiceMessage
import solmenia.app.mirror.service.notification.IntentAction
import solmenia.app.mirror.service.notification.Notifier
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.module.screenstream.data.error.AppError
import solmenia.module.screenstream.data.error.AppErrorKind
import solmenia.module.screenstream.data.state.AppStateMachine
import solmenia.module.screenstream.data.state.AppStateMachine.Command
import solmenia.module.screenstream.data.state.AppStateMachineImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AppService : Service() {

    private val binder = LocalBinder()
    /**
     * Stays null before onCreate, below Lollipop and after onDestroy; every use goes through ?. so
     * commands are silently skipped then.
     */
    private var stateMachine: AppStateMachine? = null
    /**
     * Main.immediate runs launches at once when already on the main thread, SupervisorJob keeps
     * one failed child from cancelling the rest, and ExceptionHandler receives uncaught failures.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob() + ExceptionHandler(
            this)
    )

    private val stopRequested = AtomicBoolean(false)
    private val lastError = AtomicReference<AppError?>(null)
    private val notifier = Notifier(RemoteApplication.instance)

    /**
     * Swaps the value atomically and acts only on a change to null: Unexpected then null hides the
     * error notification, while null then null or null then Unexpected only stores the value.
     */
    private fun updateError(error: AppError?) {
        val oldValue = lastError.getAndSet(error)
        if (oldValue != error) {
            if (error == null) {
                notifier.hideErrorNotification()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // SAFETY: SDK_INT getting checked.
            val manager = notifier.notificationManager
            // Removes the channel with this id before the two current channels are created.
            manager.deleteNotificationChannel("solmenia.app.screenmirror.service.NOTIFICATION_CHANNEL_01")
            // Start/stop channel: default importance but silent, with no lights, vibration or
            // badge.
            val channel1 = NotificationChannel("solmenia.app.screenmirror.NOTIFICATION_CHANNEL_START_STOP",
                "Start/Stop notifications",
                NotificationManager.IMPORTANCE_DEFAULT).apply {
                setSound(null, null)
                enableLights(false)
                enableVibration(false)
                setShowBadge(false)
            }
            manager.createNotificationChannel(channel1)

            // Error channel: high importance, yet just as silent as the start/stop one.
            val channel2 = NotificationChannel("solmenia.app.screenmirror.NOTIFICATION_CHANNEL_ERROR",
                "Error notifications",
                NotificationManager.IMPORTANCE_HIGH).apply {
                setSound(null, null)
                enableLights(false)
                enableVibration(false)
                setShowBadge(false)
            }
            manager.createNotificationChannel(channel2)
        }
        notifier.showNotification(this, Notifier.NotificationType.START)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SAFETY: SDK_INT getting checked.
            stateMachine = AppStateMachineImpl(this, ::onEffect)
        }
    }

    /**
     * A missing intent or extra returns at once, and every path returns START_NOT_STICKY, so the
     * system does not restart the service with a null intent after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.getParcelableExtra<IntentAction>("EXTRA_PARCELABLE") ?: return START_NOT_STICKY
        if (action == IntentAction.Stop) {
            stateMachine?.let {
                it.sendEvent(Command.Stop)
            }
            ?: return START_NOT_STICKY
        } else if (action == IntentAction.Pause) {
            // Closing system dialogs collapses the notification shade after a notification action
            // is tapped.
            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            stateMachine?.let {
                it.sendEvent(Command.Pause)
            }
                ?: return START_NOT_STICKY
        } else if (action == IntentAction.Resume) {
            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            stateMachine?.let {
                it.sendEvent(Command.Resume)
            }
                ?: return START_NOT_STICKY
        } else if (action == IntentAction.Exit) {
            // Exit bypasses the state machine: it posts Finish straight to the screens, then stops
            // the service, which leads to onDestroy.
            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            notifier.hideErrorNotification()
            // offer() did not suspend; tryEmit does not either (the code's ConflatedBroadcastChannel, which
            // could close, is now a SharedFlow that keeps the last message and never closes).
            try {
                // With one buffered slot and DROP_OLDEST, tryEmit replaces any held message
                // instead of failing.
                effectChannel.tryEmit(ServiceMessage.Finish)
            } catch (ignore: Throwable) {
            }
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        } else if (action is IntentAction.Connect) {
            // Stop is queued before Connect, so a running session ends before the new connection
            // starts.
            stateMachine?.let {
                it.sendEvent(Command.Stop)
            }
            stateMachine?.let {
                it.sendEvent(Command.Connect(action.data))
            }
                ?: return START_NOT_STICKY
        } else if (action == IntentAction.Reset) {
            // Reset is sent before Stop, in that order.
            stateMachine?.let {
                it.sendEvent(Command.Reset)
            }
            stateMachine?.let {
                it.sendEvent(Command.Stop)
            }
                ?: return START_NOT_STICKY
        } else if (action == IntentAction.DelayedPause) {
            // Unlike Pause, this path leaves system dialogs open and passes 4500 as the second
            // argument to sendEvent.
            stateMachine?.sendEvent(Command.Pause, 4500)
                ?: return START_NOT_STICKY
        } else if (action == IntentAction.Mute) {
            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            notifier.hideErrorNotification()
            stateMachine?.let {
                it.sendEvent(Command.Mute)
            }
                ?: return START_NOT_STICKY
        }
        return START_NOT_STICKY
    }

    /**
     * Every client gets the same LocalBinder, which has no members and so exposes nothing of the
     * service.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        // Blocks until shutdown finishes inside the scope's context; it must run before
        // scope.cancel, because a cancelled context would cut the shutdown short.
        runBlocking(scope.coroutineContext) {
            stateMachine?.shutdown()
        }
        stateMachine = null
        scope.cancel(CancellationException("AppService.destroy"))
        stopForeground(true)
        running = false
        super.onDestroy()
        // Ends the whole process once the service is destroyed, after running has been reset.
        Runtime.getRuntime().exit(0)
    }

    /**
     * Passed to the state machine as its effect callback. join suspends the machine's caller until
     * handleEffect is done, and join does not rethrow, so a failure there reaches ExceptionHandler
     * and not the machine.
     */
    private suspend fun onEffect(effect: AppStateMachine.Effect) {
        scope.launch {
            handleEffect(this@AppService, effect)
        }.join()
    }

    /**
     * Keyed by CoroutineExceptionHandler so the scope picks it up; every exception, of whatever
     * type, is stored as Unexpected, which never hides a notification.
     */
    private class ExceptionHandler(private val service: AppService) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            service.updateError(AppErrorKind.Unexpected)
        }
    }

    inner class LocalBinder: Binder() {

    }

    companion object {
        /** Whether the service runs (between its onCreate and onDestroy). */
        @JvmStatic
        var running = false

        /**
         * The service's last message and each new one, for the screens (MainActivity collects it while started). It
         * outlives a service, so a screen opened later still learns how the last one ended.
         */
        val effectChannel = MutableSharedFlow<ServiceMessage>(1, 0, BufferOverflow.DROP_OLDEST)

        /**
         * Returns the very same mutable flow, so readers of effectFlow could emit as well.
         */
        val effectFlow get() = effectChannel
    }
}
