/*
 * Copies each reported playback position into the view model's position LiveData; errors are
 * ignored, so the last value stays shown.
 */
package app.sellero

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class PositionCallback(val viewModel: SelleRoViewModel) : MediaControl.PositionListener {
    override fun onError(error: ServiceCommandError) {}

    override fun onSuccess(position: Long) {
        viewModel.position.value = position
    }
}
