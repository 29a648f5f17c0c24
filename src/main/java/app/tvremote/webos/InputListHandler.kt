/*
 * Receives the external input list from a Connect SDK request, caches it in
 * RemoteCommands.inputList on success and hands it to the callback.
 */
package app.tvremote.webos

import com.connectsdk.core.ExternalInputInfo
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.command.ServiceCommandError

class InputListHandler(
  private val callback: (List<ExternalInputInfo>) -> Unit,
) : ExternalInputControl.ExternalInputListListener {
  override fun onSuccess(result: List<ExternalInputInfo>) {
    RemoteCommands.inputList = result
    callback.invoke(result)
  }

  /**
   * The callback still runs on error, with an empty list, so callers hear back either way; the
   * cached inputList keeps its old value.
   */
  override fun onError(error: ServiceCommandError?) {
    callback.invoke(emptyList())
  }
}
