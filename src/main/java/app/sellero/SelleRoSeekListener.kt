/*
 * onSuccess and onError act alike, so a failed or rejected seek also resumes progress updates.
 * Both the result and the error are ignored.
 */
package app.sellero

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

// Progress polling stops while the user seeks; once the device has answered the seek, it goes on.
class SelleRoSeekListener(val viewModel: SelleRoViewModel) : ResponseListener<Any> {
    override fun onSuccess(result: Any?) {
        viewModel.startProgressUpdates()
    }

    override fun onError(error: ServiceCommandError) {
        viewModel.startProgressUpdates()
    }
}
