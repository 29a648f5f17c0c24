// Parts of app/tasks/TaskRunnable.kt that wait for other issues; they go back into TaskRunnable.run()'s when as they are.
// (Kind 1's mirror mode refresh is built.)
// - Kind 2 (an error dialog on ListDeviceActivity, which waits for DialogHelper) and the last branch (else: the Android
//   TV pairing dialog, which waits for pairing.ConnectionManager/PairingThread, InputConfirmListener,
//   DialogCancelListener2, EditorActionListener and MultiTextWatcher kind 2). Nothing constructs these kinds yet.
// Kinds 0 and 3-12 (kind 6 then WorkManager's; kind 6 is now the slideshow's, in TaskRunnable) were copies of library internals (emoji2 font loading, WorkManager, DispatchQueue, datatransport's
// JobInfoSchedulerService, Guava cache, Crashlytics, zxing-embedded's CaptureManager) that nothing constructs: dropped.
package app.tasks

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.content.ContextCompat
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import app.tvremote.input.MultiTextWatcher
import app.callbacks.DialogCancelListener2
import app.callbacks.EditorActionListener
import app.callbacks.InputConfirmListener
import app.ui.DialogHelper
import pairing.ConnectionManager
import pairing.PairingThread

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
            else -> {
                // Present or display remote device pairing input field
                val connectionManager = target as ConnectionManager
                val pairingThread = argument as PairingThread
                try {
                    // The pairing dialog is built only while the manager still holds a pairing
                    // thread; otherwise this kind does nothing. Any exception from building or
                    // showing the dialog is caught and printed, so it never escapes run().
                    if (connectionManager.pairingThread != null) {
                        val builder = AlertDialog.Builder(connectionManager.context)
                        val dialogView = LayoutInflater.from(connectionManager.context).inflate(R.layout.dialog_pairing, null)
                        val etPin = dialogView.findViewById<EditText>(R.id.etPin)
                        builder.setView(dialogView)
                        builder.setTitle(connectionManager.context.getString(R.string.request_pairing_title))
                        builder.setMessage(connectionManager.context.getString(R.string.request_pairing))
                        // Not cancelable, so the dialog closes only through its OK or Cancel
                        // button.
                        builder.setCancelable(false)
                        builder.setPositiveButton(connectionManager.context.getString(R.string.ok),
                            InputConfirmListener(connectionManager, pairingThread, etPin))
                        builder.setNegativeButton(connectionManager.context.getString(R.string.cancel),
                            DialogCancelListener2(connectionManager, 3))
                        val dialog = builder.create()
                        // The dialog is kept on the manager, so the manager holds the open pairing
                        // dialog.
                        connectionManager.dialog = dialog
                        dialog.show()
                        // getButton returns null until the dialog has been shown, so the button
                        // colours can only be set after show(); -1 and -2 are the positive and
                        // negative buttons.
                        dialog.getButton(-1).setTextColor(ContextCompat.getColor(connectionManager.context, R.color.colorTextNode1))
                        dialog.getButton(-2).setTextColor(ContextCompat.getColor(connectionManager.context, R.color.colorTextNode1))
                        val btnOk = dialog.getButton(-1)
                        etPin.setOnEditorActionListener(EditorActionListener(connectionManager, pairingThread, etPin))
                        // btnOk is the positive button fetched after show(), so the watcher is
                        // given a real button.
                        etPin.addTextChangedListener(MultiTextWatcher(btnOk, 2))
                        // The soft input mode is set only when the dialog has a window.
                        if (dialog.window != null) {
                            dialog.window!!.setSoftInputMode(5)
                        }
                        // Focus goes to the PIN field so the user can type the PIN at once.
                        etPin.requestFocus()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
