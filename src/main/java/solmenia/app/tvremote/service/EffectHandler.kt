/*
 * Passes on only effect.message; the call suspends for as long as effectChannel's emit does.
 */
package solmenia.app.tvremote.service

import solmenia.module.screenstream.data.state.AppStateMachine

/** What the state machine asks of the service: its message goes to the screens (AppService.effectFlow). */
suspend fun handleEffect(service: AppService, effect: AppStateMachine.Effect) {
    AppService.effectChannel.emit(effect.message)
}
