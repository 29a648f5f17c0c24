/*
 * Exposes the platform MeasurementManager's callback-based calls as suspend functions. Each call
 * suspends the coroutine and hands the platform a new CallbackExecutor plus a ContinuationReceiver
 * wrapping the continuation. The coroutine resumes when that receiver is called back. The manager
 * is fetched once from the given context at construction.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.callbacks.StatusBarHelper
import executors.CallbackExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import receivers.ContinuationReceiver

class MeasurementClient(context: Context) {
    @JvmField
    val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Suspends until the platform reports the API status as an Int.
     */
    suspend fun getMeasurementApiStatus(): Int {
        return suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(/* executor */ CallbackExecutor(1), /* callback */ ContinuationReceiver(continuation))
        }
    }

    /**
     * Resumes with Unit once the source registration callback fires; inputEvent may be passed as
     * null.
     */
    suspend fun registerSource(
        sourceUri: Uri,
        inputEvent: InputEvent?,
    ): Unit = suspendCancellableCoroutine { continuation ->
            measurementManager.registerSource(
                /* sourceUri */ sourceUri,
                /* eventInput */ inputEvent,
                /* executor */ CallbackExecutor(1),
                /* callback */ ContinuationReceiver(continuation))
        }

    suspend fun registerTrigger(triggerUri: Uri): Unit = suspendCancellableCoroutine { continuation ->
        measurementManager.registerTrigger(
            /* trigger */ triggerUri,
            /* executor */ CallbackExecutor(1),
            /* callback */ ContinuationReceiver(continuation))
    }

    suspend fun registerWebSource(request: SourceRegistrationRequest) {
        suspendCancellableCoroutine<Unit> { StatusBarHelper.x() }
    }

    suspend fun registerWebTrigger(request: TriggerRegistrationRequest) {
        suspendCancellableCoroutine<Unit> { StatusBarHelper.C() }
    }

    suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Unit> { StatusBarHelper.j() }
    }
}
