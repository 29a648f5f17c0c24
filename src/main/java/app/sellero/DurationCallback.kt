/*
 * Copies each reported duration into the view model's duration LiveData; errors are ignored, so
 * the last value stays in place.
 */
package app.sellero

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class DurationCallback(val viewModel: SelleRoViewModel) : MediaControl.DurationListener {
    override fun onError(error: ServiceCommandError) {}

    override fun onSuccess(duration: Long) {
        viewModel.duration.value = duration
    }
}
