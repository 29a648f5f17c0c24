// Parts of app/ui/devices/ClickListener.kt that wait for other issues; they go back as they are, before the else branch
// of onClick's when: kind 0 (the device list's back button; ListDeviceActivity sets its own listener meanwhile), 6
// (date picker). The else branch (cancel an AlertDialog: the IPTV add dialog's Cancel), kinds 4 and 5 (Google Drive
// and Google Photos sign-in) and kinds 1-3 (album, artist, photo-bucket rows: the songs of an album or artist, a gallery folder) are built.
package app.ui.devices
import android.app.AlertDialog
import android.os.Build
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity

            0 -> {
                val activity = target as ListDeviceActivity
                // 0 is RESULT_CANCELED. The transition override runs after finish and only below
                // API 34.
                activity.setResult(0)
                activity.finish()
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(2130772021, 2130772019)
                }
            }
            6 -> MaterialDatePicker.g(target as MaterialDatePicker<*>, view)
