/*
 * Collects AppService.effectFlow into a ScreenMirrorCollector with id 0 and suspends for as long
 * as the collection runs.
 */
package app.callbacks

import solmenia.app.tvremote.service.AppService
import kotlinx.coroutines.CoroutineScope

class ServiceMessageCollector(private val activity: RemoteBaseActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coScope: CoroutineScope) {
        val sf = AppService.effectFlow
        val collector = ScreenMirrorCollector(activity, 0)
        sf.collect(collector)
    }
}
