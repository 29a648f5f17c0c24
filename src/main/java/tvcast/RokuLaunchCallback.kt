/*
 * Adapts a launch listener to a single function: success calls action(true) and error calls
 * action(false). The session, the error and the action's own result are all ignored.
 */
package tvcast

import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

/** The Roku's answer to a launch (the mirror channel's store page): the action hears whether the TV took it. */
class RokuLaunchCallback(private val action: (Any?) -> Any) : Launcher.AppLaunchListener {
    override fun onSuccess(session: LaunchSession?) {
        action(true)
    }

    override fun onError(error: ServiceCommandError?) {
        action(false)
    }
}
