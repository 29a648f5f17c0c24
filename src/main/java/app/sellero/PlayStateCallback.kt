/*
 * Publishes each reported play state to the view model and reacts to it. Finished resets position
 * to 0, and Playing starts position polling and asks the media control for the duration through
 * durationCallback. Any other state stops polling.
 */
package app.sellero

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.connectsdk.service.command.ServiceCommandError

import tvcast.AppState

class PlayStateCallback(val viewModel: SelleRoViewModel) : MediaControl.PlayStateListener {
    override fun onError(e: ServiceCommandError?) {}

    override fun onSuccess(status: PlayStateStatus) {
        viewModel.playState.value = status
        when (status) {
            PlayStateStatus.Finished -> viewModel.position.value = 0L
            PlayStateStatus.Playing -> {
                viewModel.startProgressUpdates()
                AppState.mediaControl?.getDuration(viewModel.durationCallback)
            }
            else -> viewModel.stopProgressUpdates()
        }
    }
}
