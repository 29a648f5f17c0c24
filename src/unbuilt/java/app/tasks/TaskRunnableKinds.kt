// Parts of app/tasks/TaskRunnable.kt that wait for other issues; they go back into TaskRunnable.run()'s when as they are.
// (Kind 1's mirror mode refresh is built.)
// - Kind 2 (an error dialog on ListDeviceActivity, which waits for DialogHelper). Nothing constructs it yet. (The last
//   branch, else: the Android TV pairing dialog, is built.)
// Kinds 0 and 3-12 (kind 6 then WorkManager's; kind 6 is now the slideshow's, in TaskRunnable) were copies of library internals (emoji2 font loading, WorkManager, DispatchQueue, datatransport's
// JobInfoSchedulerService, Guava cache, Crashlytics, zxing-embedded's CaptureManager) that nothing constructs: dropped.
package app.tasks

import android.content.Context
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import app.ui.DialogHelper
import solmenia.app.tvremote.ui.activity.MainActivity

fun TaskRunnable.parkedKinds(mainActivity: MainActivity) {
        when (kind) {
            2 -> {
                // Show error dialog
                val context: Context = target as ListDeviceActivity
                val throwable = argument as Throwable?
                try {
                    DialogHelper.showDialog(
                        context,
                        context.getString(R.string.error),
                        throwable!!.localizedMessage,
                        null,
                        null,
                        40
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
