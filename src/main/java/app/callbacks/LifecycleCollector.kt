/*
 * Runs ServiceMessageCollector on the activity's lifecycle: it starts at each STARTED and is
 * cancelled when the activity stops.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(private val activity: RemoteBaseActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coScope: CoroutineScope) {
        val lifecycle = activity.lifecycle
        val state = Lifecycle.State.STARTED
        val coroutine = ServiceMessageCollector(activity)
        // Suspends until the lifecycle is destroyed.
        lifecycle.repeatOnLifecycle(state, coroutine)
    }

}
