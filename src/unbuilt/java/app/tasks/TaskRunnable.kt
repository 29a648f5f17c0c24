package app.tasks

import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.lifecycleScope
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.zxing.ResultMetadataType
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import scanner.ScanHolder
import scanner.ScanResultHolder
import scanner.ScanSession
import coroutines.CoroutineLauncher
import trackers.ListenerRegistry
import work.ScanTaskHolder
import app.work.constraints2.BaseConstraintController
import app.tvremote.input.MultiTextWatcher
import app.mirror.listeners.RokuInstallCoroutine
import app.callbacks.DialogCancelListener2
import app.callbacks.EditorActionListener
import app.callbacks.InputConfirmListener
import app.ui.DialogHelper
import workers.WorkLock
import workers.WorkerTask
import futures.CancelledFuture
import futures.SettableFuture
import pairing.ConnectionManager
import pairing.PairingThread
import tvcast.AppState
import model.CastMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * A runnable that performs one of several small tasks, chosen by [kind],
 * on [target] with [argument].
 *
 * Some of the tasks:
 * 0: Hands a retrieved [Typeface] to a [FontApplier].
 * 1: Refreshes the device name, menu icon and mirror mode of [MainActivity].
 * 2: Shows an error dialog on the [ListDeviceActivity].
 * 3: Cancels a future once the holder's future has been cancelled.
 * 5: Hands a runnable to a [DispatchQueue].
 * 11: Returns a barcode scan result to the calling activity.
 * 12: Runs a block and then releases a [WorkLock].
 */
class TaskRunnable(
    /** The ID of this specific task behavior. */
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Each kind expects a fixed type for target and argument, and a mismatch throws
     * ClassCastException. Any kind not listed, including negatives and values above 12, opens the
     * pairing dialog.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Apply font to UI component
                (target as FontApplier).onFontRetrieved(argument as Typeface)
            }
            1 -> {
                // Refresh the connection state shown in MainActivity
                val mainActivity = target as MainActivity
                val connectedDevice = AppState.connectedDevice
                // With no connected device the title falls back to the app name.
                val deviceName = connectedDevice?.friendlyName ?: mainActivity.getString(R.string.app_name)
                mainActivity.setToolbarTitle(deviceName)
                val connected = argument as Boolean
                val deviceMenuItem = mainActivity.deviceMenuItem
                if (deviceMenuItem != null) {
                    val context: Context = mainActivity
                    // The menu icon shows whether a device is connected, taken from the Boolean
                    // argument.
                    val iconRes = if (connected) R.drawable.ic_device_connected else R.drawable.ic_device_not_connected
                    deviceMenuItem.icon = ContextCompat.getDrawable(context, iconRes)
                }
                // Rebuilds the options menu so that it reflects the new state.
                mainActivity.invalidateOptionsMenu()
                val navHostFragment = mainActivity.supportFragmentManager.findFragmentById(R.id.fragment)
                if (navHostFragment != null) {
                    val primaryNavigationFragment = navHostFragment.childFragmentManager.y
                    if (primaryNavigationFragment != null) {
                        // The mode update and the mirror event are done only when the current
                        // child fragment is a ScreenMirrorFragment.
                        val screenMirrorFragment = primaryNavigationFragment as? ScreenMirrorFragment
                        if (screenMirrorFragment != null) {
                            AppState.mode = if (AppState.isWebConnected()) {
                                if (AppState.isMiracastConnected() || AppState.isDirectConnected()) {
                                    CastMode.DIRECT
                                } else {
                                    CastMode.MIRACAST
                                }
                            } else {
                                CastMode.WEB
                            }
                            screenMirrorFragment.updateModeViews()
                            // The install coroutine runs in the fragment's lifecycle scope, so it
                            // is tied to the fragment's lifecycle, and only for a direct
                            // connection in DIRECT mode.
                            if (AppState.isDirectConnected() && AppState.mode == CastMode.DIRECT) {
                                CoroutineLauncher.launch(
                                    screenMirrorFragment.lifecycleScope,
                                    null,
                                    null,
                                    RokuInstallCoroutine(screenMirrorFragment, null, null),
                                    3
                                )
                            }
                            ScreenMirrorFragment.logMirrorOpenEvent()
                        }
                    }
                }
            }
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
            3 -> {
                // Cancel the future once the holder's future has been cancelled
                val scanTaskHolder = target as ScanTaskHolder
                val future = argument as ListenableFuture<*>
                // The future is cancelled only when the holder's future is already a
                // CancelledFuture; otherwise it is left running.
                if (scanTaskHolder.scanFuture.value is CancelledFuture) {
                    future.cancel(true)
                }
            }
            4 -> {
                // Pass the tracked state on to every listener
                val controllers = target as List<*>
                val observer = argument as ListenerRegistry
                for (controller in controllers) {
                    val constraintController = controller as BaseConstraintController<Any?>
                    // store the value, then transmit it
                    val state = observer.state
                    constraintController.value = state
                    constraintController.notify(constraintController.callback, state)
                }
            }
            5 -> {
                // Hand a runnable to a dispatch queue
                val dispatchQueue = target as DispatchQueue
                val runnable = argument as Runnable
                DispatchQueue.a(dispatchQueue, runnable)
            }
            6 -> {
                // Complete a WorkerTask foreground request
                val workerTask = target as WorkerTask
                val settableFuture = argument as SettableFuture<Any?>
                // A cancelled worker task cancels the request instead of asking the worker for
                // foreground info.
                if (workerTask.listenable.value is CancelledFuture) {
                    settableFuture.cancel(true)
                } else {
                    val foregroundInfoFuture = workerTask.worker.getForegroundInfoAsync()
                    settableFuture.setFuture(foregroundInfoFuture)
                }
            }
            7 -> {
                // Forward to JobInfoSchedulerService
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                JobInfoSchedulerService.a(jobInfoSchedulerService, jobParams)
            }
            8 -> {
                // Deliver a cache removal notification to the listener
                val listener = target as RemovalListener<Any, Any>
                val removalNotification = argument as RemovalNotification<Any, Any>
                RemovalListeners.a(listener, removalNotification)
            }
            9 -> {
                // Pass the list on to the Crashlytics user metadata
                val userMetadata = target as UserMetadata
                val list = argument as List<*>
                UserMetadata.b(userMetadata, list as List<Any>)
            }
            10 -> {
                // Complete the ConstraintTrackingWorker's future
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                val future = argument as ListenableFuture<ListenableWorker.Result>
                // The check of areConstraintsUnmet and the completion of the future happen under
                // the worker's lock, so no other code holding that lock can run between the two.
                synchronized(constraintTrackingWorker.lock) {
                    if (constraintTrackingWorker.areConstraintsUnmet) {
                        val completer = constraintTrackingWorker.future
                        completer.setResult(androidx.work.n_2())
                    } else {
                        constraintTrackingWorker.future.setFuture(future)
                    }
                }
            }
            11 -> {
                // Return the scan result, and optionally a saved image of it, to the calling activity
                val scanHolder = target as ScanHolder
                val scanSession = scanHolder.session as ScanSession
                val scanResultHolder = argument as ScanResultHolder
                var imagePath: String? = null
                // The image is saved before the intent is built, so its path can be attached as an
                // extra.
                if (scanSession.returnImagePath) {
                    val frame = scanResultHolder.frame
                    val width = frame.image.width
                    val height = frame.image.height
                    val rect = Rect(0, 0, width, height)
                    @Suppress("UNCHECKED_CAST")
                    val data = frame.image.data as ByteArray
                    val imageFormat = frame.imageFormat
                    val yuv = YuvImage(data, imageFormat, width, height, null)
                    val out = ByteArrayOutputStream()
                    // The YUV frame becomes JPEG at quality 90 so that BitmapFactory can decode
                    // it.
                    yuv.compressToJpeg(rect, 90, out)
                    val bytes = out.toByteArray()
                    val options = BitmapFactory.Options()
                    // Each side is halved: a 1280x720 frame decodes to 640x360, a quarter of the
                    // pixels.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    // Rotation is applied after downsampling, so the rotated copy is made from the
                    // smaller bitmap.
                    if (frame.rotation != 0) {
                        val matrix = Matrix().apply { postRotate(frame.rotation.toFloat()) }
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        val cacheDir = scanSession.activity.cacheDir
                        val tempFile = File.createTempFile("barcodeimage", ".jpg", cacheDir)
                        val fos = FileOutputStream(tempFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.close()
                        imagePath = tempFile.absolutePath
                    } catch (e: IOException) {
                        Log.w("n", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288) // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                intent.putExtra("SCAN_RESULT", scanResultHolder.result.text)
                intent.putExtra("SCAN_RESULT_FORMAT", scanResultHolder.result.barcodeFormat.toString())
                val rawBytes = scanResultHolder.result.rawBytes
                // Raw bytes are attached only when present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = scanResultHolder.result.resultMetadata
                if (metadata != null) {
                    // Each metadata entry becomes an extra only when the scan produced it.
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString())
                    }
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Segments are numbered from 0 in order, so two segments become
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        var count = 0
                        for (segment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$count", segment)
                            count++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set as RESULT_OK before the session finishes, so the calling
                // activity receives it.
                scanSession.activity.setResult(-1, intent)
                scanSession.finish()
            }
            12 -> {
                // Run the block, then release the WorkLock
                val workLock = target as WorkLock
                val runnable = argument as Runnable
                try {
                    // The lock is released in finally, so it is freed even when the block throws;
                    // the exception still leaves run().
                    runnable.run()
                } finally {
                    workLock.release()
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
}
