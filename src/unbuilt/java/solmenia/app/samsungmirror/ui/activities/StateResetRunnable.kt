/*
 * Resets connection state held in AppSettings. It runs onStateReset first, then calls i() on
 * scanResultLauncher and drops it, closes and drops launchSession, and drops textInputSession; any
 * step whose value is null is skipped.
 */
package solmenia.app.samsungmirror.ui.activities

import solmenia.app.mirror.tv.AppSettings

object StateResetRunnable : Runnable {
    override fun run() {
        AppSettings.onStateReset?.invoke()

        AppSettings.scanResultLauncher?.also { scanResultLauncher ->
            scanResultLauncher.i()
            AppSettings.scanResultLauncher = null
        }

        AppSettings.launchSession?.apply {
            close(null)
            AppSettings.launchSession = null
        }

        AppSettings.textInputSession = null
    }
}
