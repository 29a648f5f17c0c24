/*
 * Holds shared remote state, namely the cached app and input lists and the ids of known apps. It
 * also sends key, scroll and text commands to AppState.connectedDevice and logs a named event
 * after each one. A command is silently dropped when no device is connected or the device lacks
 * the capability, but its event is still logged.
 */
package app.tvremote.webos

import android.os.Bundle
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.TextInputControl
import solmenia.app.tvremote.model.LGApp
import tvcast.AppState

object RemoteCommands {
  var ready = false
  var appList = emptyList<LGApp>()
  var inputList = emptyList<Any>()

  /**
   * These are default ids, which LaunchPointsHandler overwrites when it finds an app with a
   * matching title.
   */
  var netflixId = "netflix"
  var youtubeId = "youtube.leanback.v4"
  var appleTvId = "com.apple.appletv"

  fun sendKey(code: KeyControl.KeyCode) {
    // Passing a null listener means the result of the key send is never observed.
    AppState.connectedDevice?.getCapability(KeyControl::class.java)?.sendKeyCode(code, null)
    logEvent("zz_send_key_press")
  }

  fun sendScroll(
    x: Double,
    y: Double,
  ) {
    AppState.connectedDevice?.getCapability(MouseControl::class.java)?.scroll(x, y)
    logEvent("zz_send_mouse_scroll")
  }

  fun sendDelete() {
    AppState.connectedDevice?.getCapability(TextInputControl::class.java)?.sendDelete()
    logEvent("zz_send_delete")
  }

  fun sendEnter() {
    AppState.connectedDevice?.getCapability(TextInputControl::class.java)?.sendEnter()
    logEvent("zz_send_enter")
  }

  fun sendText(text: String) {
    AppState.connectedDevice?.getCapability(TextInputControl::class.java)?.sendText(text)
    logEvent("zz_send_text")
  }

  // Event names are cut to at most 40 characters before logging
  private fun logEvent(name: String) {
    val bundle = Bundle()
    val eventName = name.substring(0, minOf(40, name.length))
    com.bumptech.glide.d_2.C().a.logEvent(eventName, bundle)
  }
}
