/*
 * Holds the one Samsung TV session shared with SamsungWebSocketClient: the socket, the connected
 * flag, the installed apps and an icon reply counter. Requests go out through sendMessage as a
 * method/params JSON envelope, and the client handles the replies, fills installedApps and counts
 * icon replies until AppsLoadedEvent is posted.
 */
package app.tvremote.samsung

import android.os.Bundle
import android.util.Base64
import com.google.gson.Gson
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.SsApp
import events.AppsLoadedEvent
import org.greenrobot.eventbus.EventBus
import java.nio.charset.Charset

object SamsungRemoteSession {
    var client: SamsungWebSocketClient? = null
    var connected = false

    var loadedIconCount = 0
    var installedApps: ArrayList<SsApp> = arrayListOf()

    /**
     * These defaults stay until an installed-app reply holds an app whose lowercased name matches,
     * and the client then stores that app here.
     */
    var netflixApp = SsApp("3201907018807", 2, "", "Netflix", null)
    var youtubeApp = SsApp("111299001912", 2, "", "YouTube", null)
    var appleTvApp = SsApp("3201807016597", 1, "", "Apple TV", null)

    fun sendText(text: String) {
        val params: HashMap<String, Any?> = hashMapOf()
        // For example, "hi" is the UTF-8 bytes 0x68 0x69, which encode as "aGk=" followed by the
        // newline that Base64.DEFAULT appends.
        params["Cmd"] = Base64.encodeToString(text.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        params["DataOfCmd"] = "base64"
        params["TypeOfRemote"] = "SendInputString"
        SamsungRemoteSession.sendMessage("ms.remote.control", params)

        val bundle = Bundle()
        // Each substring length equals the length of its literal, so the event name is logged
        // unchanged; a shorter literal would throw.
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_send_text".substring(0,12), bundle)
    }

    fun requestInstalledApps(force: Boolean = false) {
        if (SamsungRemoteSession.connected) {
            // A cached list is reused unless force is set. When disconnected, the event still goes
            // out with the list already held.
            if (SamsungRemoteSession.installedApps.isNotEmpty() && !force) {
                EventBus.getDefault().post(AppsLoadedEvent())
            }
            else {
                val params: HashMap<String, Any?> = hashMapOf()
                params["data"] = ""
                params["event"] = "ed.installedApp.get"
                params["to"] = "host"
                SamsungRemoteSession.sendMessage("ms.channel.emit", params)

                val bundle = Bundle()
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_get_installed_app".substring(0,20), bundle)
            }
        }
        else {
            EventBus.getDefault().post(AppsLoadedEvent())
        }
    }

    fun requestAppIcons() {
        // The counter is zeroed before the requests go out, so the client can post AppsLoadedEvent
        // after installedApps.size replies.
        loadedIconCount = 0
        for (ssApp in installedApps) {
            val params: HashMap<String, Any?> = hashMapOf()
            params["data"] = hashMapOf("iconPath" to ssApp.icon)
            params["event"] = "ed.apps.icon"
            params["to"] = "host"
            SamsungRemoteSession.sendMessage("ms.channel.emit", params)
        }
    }

    fun sendMessage(method: String, params: Map<String, Any?>?) {
        val message: HashMap<String, Any?> = hashMapOf()
        message["method"] = method
        message["params"] = params

        val strMessage = Gson().toJson(message).toString()
        // With no socket, or a closed one, the message is dropped without error.
        val socket = client
        if (socket != null) {
            if (socket.isOpen) {
                socket.send(strMessage)
            }
        }
    }

}
