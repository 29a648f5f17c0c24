/*
 * Receives the TV's text frames and routes each one by the first marker it contains. A connection
 * acceptance stores the pairing token and asks for installed apps. The app list reply refreshes
 * SamsungRemoteSession and requests icons, and icon replies are attached to apps until all have
 * come in. Every branch logs an analytics event, and results reach listeners only through EventBus
 * posts.
 */
package app.tvremote.samsung

import android.os.Bundle
import com.google.gson.Gson
import events.AppsLoadedEvent
import events.ConnectionStateEvent
import org.java_websocket.handshake.ServerHandshake
import app.ui.AppPreferences
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.helper.remotesdk.samsung.response.SsConnectData
import solmenia.app.tvremote.model.SsAppsData
import org.java_websocket.client.WebSocketClient
import org.json.JSONObject
import tvcast.AppState
import org.greenrobot.eventbus.EventBus
import java.net.URI
import java.nio.ByteBuffer

class SamsungWebSocketClient(url: URI) : WebSocketClient(url) {

    override fun onOpen(handshakedata: ServerHandshake?) {
        val bundle = Bundle()
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_new_connected_samsung".substring(0,24), bundle)
    }

    /**
     * Branches test containment in this order, so a frame carrying two markers is handled only by
     * the earlier branch; frames matching none are ignored.
     */
    override fun onMessage(message: String) {
        if (message.contains("ms.channel.connect")) {
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_user_accept_samsung".substring(0,22), bundle)

            // mark session as connected
            SamsungRemoteSession.connected = true

            // save token to history
            try {
                // Tokens are merged into the stored map keyed by IP, so entries for other TVs
                // survive. Any failure, such as a null preferences instance, is printed and the
                // connection still proceeds.
                val ip = AppState.connectedDevice?.ipAddress
                if (ip != null) {
                    val responseData = Gson().fromJson(message, SsConnectData::class.java)
                    if (responseData.data.token != null) {
                        val preferences = AppPreferences.getInstance()!!
                        val allTokens = preferences.getSamsungTokens().toMutableMap()
                        allTokens[ip] = responseData.data.token
                        preferences.putValue(JSONObject(allTokens).toString(), "ss_connected_token")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // request installed apps
            SamsungRemoteSession.requestInstalledApps()

            // post event
            EventBus.getDefault().post(ConnectionStateEvent(false))
        }
        else if (message.contains("ms.channel.unauthorized")) {
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_user_denied_samsung".substring(0,22), bundle)

            AppState.disconnect()
            EventBus.getDefault().post(ConnectionStateEvent(true))
        }
        else if (message.contains("ed.apps.launch")) {
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_launch_installed_app".substring(0,23), bundle)
        }
        else if (message.contains("ed.installedApp.get")) {
            // parse apps data and start load app icons

            try {
                val responseData = Gson().fromJson(message, SsAppsData::class.java)
                // The list is replaced before icons are requested, because requestAppIcons walks
                // installedApps.
                SamsungRemoteSession.installedApps = responseData.data.apps
                for (ssApp in responseData.data.apps) {
                    // The comparison is exact on lowercase: "YouTube" matches but "YouTube Kids"
                    // does not. If several apps match, the last one wins.
                    if (ssApp.name.lowercase() == "netflix") {
                        SamsungRemoteSession.netflixApp = ssApp
                    }
                    else if (ssApp.name.lowercase() == "youtube") {
                        SamsungRemoteSession.youtubeApp = ssApp
                    }
                    else if (ssApp.name.lowercase() == "apple tv") {
                        SamsungRemoteSession.appleTvApp = ssApp
                    }
                }

                // request icons
                SamsungRemoteSession.requestAppIcons()

                val bundle = Bundle()
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_fetched_installed_app".substring(0,24), bundle)

            } catch (e: Exception) {
                // On a parse failure the previous list stays and no icons are requested.
                e.printStackTrace()
                val bundle = Bundle()
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_fetch_app_error".substring(0,18), bundle)
            }

        }
        else if (message.contains("ed.apps.icon")) {
            // parse icon data and store it on the matching app
            try {
                val messageJson = JSONObject(message)
                val dataJson = messageJson.getJSONObject("data")
                val iconPath = dataJson.getString("iconPath")
                val icon = dataJson.getString("imageBase64")
                for (ssApp in SamsungRemoteSession.installedApps) {
                    // Only the first app with the same iconPath gets the image.
                    if (ssApp.icon == iconPath) {
                        ssApp.imageBase64 = icon
                        break
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // post event once every requested icon has been answered
            SamsungRemoteSession.loadedIconCount++
            if (SamsungRemoteSession.loadedIconCount >= SamsungRemoteSession.installedApps.size) {
                EventBus.getDefault().post(AppsLoadedEvent())
            }
        }
        else if (message.contains("No Authorized")) {
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_no_authorized_samsung".substring(0,24), bundle)
        }
    }

    /**
     * Binary frames are ignored and errors are only printed; onClose leaves the session fields as
     * they are.
     */
    override fun onMessage(bytes: ByteBuffer?) {
    }

    override fun onError(ex: Exception) {
        ex.printStackTrace()
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
    }

}
