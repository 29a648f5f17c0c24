/*
 * Acts as a one-argument callback whose param is cast, unchecked, to a type chosen by mode: a list
 * of external inputs builds a single-choice picker dialog, a pairing type shows the activity's
 * matching pairing dialog, and a Boolean is handed to a TaskRunnable on the UI thread. The picker
 * shares one Ref.IntRef, starting at -1, between its choice listener and its OK listener, and the
 * OK listener also gets a ResultHandler in mode 0 over the same input list. Unknown modes return
 * Unit with no action.
 */
package app.callbacks

import android.app.AlertDialog
import androidx.core.content.ContextCompat
import app.tasks.TaskRunnable
import com.connectsdk.core.ExternalInputInfo
import com.connectsdk.service.DeviceService
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import kotlin.jvm.internal.Ref

class DialogCallback(
    val activity: MainActivity,
    val mode: Int
) : (Any?) -> Any {

    override fun invoke(param: Any?): Any {
        when (mode) {
            0 -> {
                // Mode 0: Show external input picker
                val inputInfoList = param as List<ExternalInputInfo>
                val list = MainActivity.mediaList

                // An empty list shows no dialog; the callback just returns Unit.
                if (inputInfoList.isNotEmpty()) {
                    val names = ArrayList<CharSequence>()
                    for (info in inputInfoList) {
                        names.add(info.name)
                    }
                    val items = names.toTypedArray()

                    // ResultHandler mode 0 reads its argument as an index into this same list, so
                    // the dialog rows must keep the list's order, which the loop above does.
                    val handler = ResultHandler(inputInfoList, 0)

                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.toast_select_input))

                    val checkedItem = Ref.IntRef()
                    // -1 means no row chosen, matching the -1 checked item below; ResultHandler
                    // mode 0 ignores negative indexes.
                    checkedItem.element = -1
                    builder.setSingleChoiceItems(items, -1, DialogCancelListener2(checkedItem, 2))
                    builder.setPositiveButton(
                        activity.getString(R.string.ok),
                        PositiveClickListener(1, handler, checkedItem)
                    )
                    builder.setNegativeButton(
                        activity.getString(R.string.cancel),
                        DialogCancelListener(2)
                    )
                    builder.create().show()
                }
                return kotlin.Unit
            }
            1 -> {
                // Mode 1: Show the dialog matching the pairing type
                val pairingType = param as DeviceService.PairingType
                val list = MainActivity.mediaList

                when (pairingType) {
                    DeviceService.PairingType.FIRST_SCREEN -> {
                        activity.consentDialog!!.show()
                    }
                    DeviceService.PairingType.MIXED,
                    DeviceService.PairingType.PIN_CODE -> {
                        // A missing PIN dialog is skipped, whereas the FIRST_SCREEN branch uses !!
                        // and throws if consentDialog is null.
                        var dialog = activity.inputDialog
                        if (dialog != null) {
                            activity.inputDialog!!.show()

                            // -1 and -2 are AlertDialog's positive and negative button ids; the
                            // buttons are only available after show(), so coloring must follow it.
                            val positiveButton = activity.inputDialog!!.getButton(-1)
                            val colorRes = R.color.colorBase
                            positiveButton.setTextColor(ContextCompat.getColor(activity, colorRes))

                            val negativeButton = activity.inputDialog!!.getButton(-2)
                            negativeButton.setTextColor(ContextCompat.getColor(activity, colorRes))
                        }
                    }
                    else -> {
                        // No action for other pairing types
                    }
                }
                return kotlin.Unit
            }
            2 -> {
                // Mode 2: Pass the flag to the UI thread while the activity is alive
                val isAvailable = param as Boolean
                val list = MainActivity.mediaList

                // UI work is not posted to an activity that is finishing or already destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val runnable = TaskRunnable(1, activity, isAvailable)
                    activity.runOnUiThread(runnable)
                }
                return kotlin.Unit
            }
            // Mode 3 (an update posted to the UI thread) waits in DialogCallbackKinds.kt (src/unbuilt).
            else -> return kotlin.Unit
        }
    }
}
