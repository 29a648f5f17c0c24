/*
 * Decides between stop and start each time it is invoked. The && short-circuits, so
 * AppService.effectFlow is read only while AppService.running is true. first() then takes one
 * message, suspending until one is emitted, and that message's isMirroring flag picks the branch.
 */
package mirroring

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import solmenia.app.mirror.service.notification.IntentAction
import solmenia.app.tvremote.service.AppService
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment

/**
 * The mirror screen's Start / Stop: while the service mirrors (its last message says so) it is told to stop; else
 * mirroring is asked for (requestMirroring: premium, notifications, the Roku channel). The second argument, the
 * continuation of the code's compiled form, is not used.
 */
class MirrorStartCoroutine(
    private val fragment: ScreenMirrorFragment,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppService.running && AppService.effectFlow.first().isMirroring) {
            IntentAction.Stop.handle(fragment.requireContext())
        } else {
            fragment.requestMirroring()
        }
    }
}
