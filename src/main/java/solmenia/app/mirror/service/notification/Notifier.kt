/*
 * showNotification posts on START_STOP_CHANNEL, which must already exist on API 26 and up, and
 * binds the notification to the service through startForeground under START_ID.
 * hideErrorNotification cancels by ERROR_ID, so the error notification has to be posted with that
 * id.
 */
package solmenia.app.mirror.service.notification

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import solmenia.app.tvremote.R

/**
 * The mirroring service's notifications: the one that keeps it in the foreground while it runs, and its error one.
 */
class Notifier(private val context: Context) {
    enum class NotificationType { START }

    val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showNotification(service: Service, type: NotificationType) {
        val notification = NotificationCompat.Builder(context, START_STOP_CHANNEL)
            .setSmallIcon(R.drawable.ic_cast_mirror)
            .setContentTitle(context.getString(R.string.cast_screen_mirroring))
            .build()
        service.startForeground(START_ID, notification)
    }

    fun hideErrorNotification() {
        notificationManager.cancel(ERROR_ID)
    }

    companion object {
        const val START_STOP_CHANNEL = "solmenia.app.screenmirror.NOTIFICATION_CHANNEL_START_STOP"
        const val START_ID = 10
        const val ERROR_ID = 11
    }
}
