/*
 * Handles each service message for the main screen activity. Every message is first passed on to
 * the activity's serviceMessages. A capture request then opens the system screen-capture prompt
 * unless one is already pending. Once the UI is ready, a new mirroring message in direct mode
 * sends the device a link to the local stream: a channel launch on Roku, a browser launch on
 * Samsung, or an image display on other devices. The mirror fragment's buttons then follow the
 * mirroring state.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Bundle

import app.util.AppUtils
import model.CastMode
import solmenia.app.mirror.service.ServiceMessage
import solmenia.app.mirror.service.notification.IntentAction
import app.tvremote.samsung.SamsungRemoteSession
import tvcast.AppState
import tvcast.MirrorCastListener

import com.connectsdk.core.AppInfo
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.RokuService
import com.connectsdk.service.capability.MediaPlayer

import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONException
import org.json.JSONObject

/**
 * id 0: activity must be a MainActivity. The other id (a Ref.ObjectRef that took the first value and ended the
 * collection: kotlinx.coroutines' own first()) was a copy of the library's and is dropped.
 */
class ScreenMirrorCollector(val activity: Any, val id: Int) :
    FlowCollector<Any?> {
    /**
     * Every message reaches serviceMessages before any check runs, so listeners also see
     * duplicates and messages that arrive before the UI is ready.
     */
    suspend fun handleServiceMessage(message: ServiceMessage) {
        (activity as RemoteBaseActivity).serviceMessages.emit(message)
        (activity as MainActivity).let { activity ->
            if (message.requestCapture) {
                // The pending flag stops a repeated capture request from opening a second prompt
                // while the first one is unanswered.
                if (!activity.permissionPending) {
                    activity.permissionPending = true
                    activity.alertDialog?.dismiss()
                    activity.alertDialog = null
                    val mpm = activity
                        .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    try {
                        // Requires pendingCallback to be registered before a capture request
                        // arrives. The prompt's result is delivered to that launcher.
                        activity.pendingCallback!!.launch(mpm.createScreenCaptureIntent())
                    } catch (e: ActivityNotFoundException) {
                        // When no activity can handle the capture intent, an alert is shown and
                        // the service forgets the request, as after a refusal.
                        activity.showAlert(R.string.can_not_use_cast_screen,
                            R.string.try_another_casting_method)
                        IntentAction.Reset.handle(activity)
                    }
                }
            } else {
                // Any message without a capture request clears the flag, so a later request can
                // prompt again.
                activity.permissionPending = false
            }
            // Returning here skips both the cast launch and the button update, but the capture
            // handling above has already run.
            if (!activity.isUiReady) return
            val tempSM = activity.viewModel
            // The comparison uses equals, so a message equal to the last one handled sends nothing
            // to the device. lastServiceMessage is updated for every new message, whether it is
            // mirroring or not.
            if (tempSM.lastServiceMessage != message) {
                if (message.isMirroring && AppState.mode == CastMode.DIRECT) {
                    if (AppState.isRoku()) {
                        // The code first called tempSM.screenStreamer.prepare(): the streamer is missing and its work
                        // unknown (the MJPEG server already runs while mirroring); nothing is done there.
                        val device = AppState.connectedDevice
                        if (device != null) {
                            val rokuService = device.getCapability(RokuService::class.java)
                            if (rokuService != null) {
                                val appInfo = AppInfo("YOUR_ROKU_CHANNEL_ID")
                                appInfo.setName("Screen Mirroring")
                                val params = JSONObject()
                                try {
                                    // A failure while building the params is only printed. The
                                    // launch below still runs with whatever values were added.
                                    params.put("contentId", AppUtils.getLocalIpAddress())
                                    params.put(
                                        "mediaType",
                                        RemoteApplication.instance.resources.getInteger(R.integer.default_media_type)
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                rokuService.launchAppWithInfo(appInfo, params, null)
                            }
                        }
                        val bundle = Bundle()
                        val rokuEvent = "zz_mirror_to_roku"
                        // Analytics event names are capped at 40 characters. Both names here are
                        // shorter and pass through unchanged. This event is logged even when no
                        // Roku capability is found.
                        val eventName = rokuEvent.substring(0, minOf(rokuEvent.length, 40))
                        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
                    } else if (AppState.isSamsung()) {
                        val contentId = AppUtils.getLocalIpAddress()
                        val port = RemoteApplication.instance.resources
                            .getInteger(R.integer.video_streaming_port)
                        val url = "http://" + contentId + ":" + port
                        val data = HashMap<String, Any>()
                        data["action_type"] = "NATIVE_LAUNCH"
                        data["appId"] = "org.tizen.browser"
                        data["metaTag"] = url
                        val params = HashMap<String, Any>()
                        params["data"] = data
                        params["event"] = "ed.apps.launch"
                        params["to"] = "host"
                        // Asks the TV host, through the session's channel emit message, to open
                        // org.tizen.browser at that URL.
                        SamsungRemoteSession.sendMessage("ms.channel.emit", params)
                        val bundle = Bundle()
                        val samsungEvent = "zz_mirror_to_samsung"
                        val eventName = samsungEvent.substring(0, minOf(samsungEvent.length, 40))
                        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
                    } else {
                        val contentId = AppUtils.getLocalIpAddress()
                        val port = RemoteApplication.instance.resources
                            .getInteger(R.integer.video_streaming_port)
                        val title = "Mirror Screen"
                        val url = "http://" + contentId + ":" + port + "/stream.mjpeg"
                        val mediaInfo = MediaInfo.Builder(url, "image/jpeg")
                            .setTitle(title)
                            .build()
                        // Without a connected device or a MediaPlayer capability, nothing is sent.
                        // This branch logs no analytics event.
                        if (AppState.connectedDevice != null) {
                            val mediaPlayer = AppState.connectedDevice!!.getCapability(
                                MediaPlayer::class.java
                            )
                            if (mediaPlayer != null) {
                                mediaPlayer.displayImage(mediaInfo, MirrorCastListener())
                            }
                        }
                    }
                }
                tempSM.lastServiceMessage = message
            }
            val fragManager = activity.supportFragmentManager
            val containerFrag = fragManager.findFragmentById(R.id.fragment)
            containerFrag?.let {
                // This return leaves handleServiceMessage when the nav host has no primary
                // fragment. Buttons change only when that fragment is the mirror screen.
                val childFrag = it.childFragmentManager.primaryNavigationFragment ?: return
                val sm = childFrag as? ScreenMirrorFragment
                sm?.updateButtons(message.isMirroring)
            }
        }
    }


    override suspend fun emit(value: Any?) {
        when (id) {
            // Only id 0 is handled, so other ids drop every value. A value that is not a
            // ServiceMessage throws on the cast.
            0 -> handleServiceMessage(value as ServiceMessage)
        }
    }
}
