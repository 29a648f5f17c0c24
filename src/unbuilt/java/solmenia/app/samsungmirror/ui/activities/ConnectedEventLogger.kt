/*
 * When run, logs the zz_tv_connected analytics event with an empty bundle; a null device or
 * connection flag counts as not connected, and nothing is logged then.
 */
package solmenia.app.samsungmirror.ui.activities

import android.os.Bundle
import solmenia.app.mirror.tv.AppSettings
import solmenia.app.samsungmirror.application.RemoteApplication

object ConnectedEventLogger : Runnable {
    override fun run() {
        if (AppSettings.device?.isConnected == true) {
            val eventName = "zz_tv_connected"
            RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, Bundle().apply {
            })
        }
    }
}
