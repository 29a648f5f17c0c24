/*
 * Wraps a MeasurementClient so each interface call becomes async work started through
 * CoroutineLauncher in a scope on CoroutineDispatchers.Main. The async result is then passed
 * through com.bumptech.glide.c_2.f and returned as the ListenableFuture. Status, source and
 * trigger calls map one-to-one onto the same-named client methods.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import coroutines.CoroutineDispatchers
import coroutines.CoroutineLauncher
import measurement.DeletionRequest
import measurement.MeasurementClient
import measurement.SourceRegistrationRequest
import measurement.TriggerRegistrationRequest

class MeasurementManagerFutures(private val impl: MeasurementClient) : MeasurementFutures() {
    override fun getMeasurementApiStatus(): ListenableFuture<Int> {
        // The client call sits inside the async block, so it runs as that coroutine's work rather
        // than directly in this method.
        return com.bumptech.glide.c_2.f(CoroutineLauncher.async(CoroutineLauncher.scope(CoroutineDispatchers.Main)) {
            impl.getMeasurementApiStatus()
        })
    }

    override fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): ListenableFuture<Unit> {
        return com.bumptech.glide.c_2.f(CoroutineLauncher.async(CoroutineLauncher.scope(CoroutineDispatchers.Main)) {
            // The event is passed on unchanged, null included.
            impl.registerSource(attributionSource, event)
        })
    }

    fun deleteRegistrations(request: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerWebSource(request: SourceRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: TriggerRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        // Same pattern as registerSource, with only the trigger Uri.
        return com.bumptech.glide.c_2.f(CoroutineLauncher.async(CoroutineLauncher.scope(CoroutineDispatchers.Main)) {
            impl.registerTrigger(trigger)
        })
    }

}
