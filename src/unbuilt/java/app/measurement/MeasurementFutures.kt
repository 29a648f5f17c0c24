/*
 * Abstract, future-returning access to measurement API status and to source and trigger
 * registration. obtain returns the one implementation only when the device reports AdServices
 * version 5 or higher, and null otherwise.
 */
package app.measurement

import adservices.AdServicesVersionInfo
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import measurement.MeasurementClient

abstract class MeasurementFutures {
    abstract fun getMeasurementApiStatus(): ListenableFuture<Int>

    abstract fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): ListenableFuture<Unit>

    abstract fun registerTrigger(trigger: Uri): ListenableFuture<Unit>
    companion object {
        @JvmStatic
        fun obtain(context: Context): MeasurementManagerFutures? {
            // Logs the version the same way it is computed below: 0 when below SDK 30.
            Log.d(
                "MeasurementManager",
                "AdServicesInfo.version=" + if (Build.VERSION.SDK_INT >= 30) AdServicesVersionInfo.version() else 0
            )
            // Below SDK 30 the version counts as 0, so the result is null; SDK 33 with version 4
            // also gives null.
            val client: MeasurementClient? = if ((if (Build.VERSION.SDK_INT >= 30) AdServicesVersionInfo.version() else 0) >= 5) {
                MeasurementClient(context)
            } else null
            return client?.let { MeasurementManagerFutures(it) }
        }
    }
}
