/*
 * Holds process-wide pairing state that the task classes share: the API client they read, the
 * fetched app list, the launch URIs, and helpers for stored registration IDs. The IDs are kept in
 * preferences as one JSON object keyed by the TV's IP address, and each save rewrites that object
 * in full.
 */
package app.pairing

import android.os.Bundle

import solmenia.app.tvremote.application.RemoteApplication

import api.SonyApiClient

import app.ui.AppPreferences
import tvcast.AppState

import solmenia.app.tvremote.model.SonyApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import com.bumptech.glide.d_2

object SonyRemoteState {

    var client: SonyApiClient? = null
    var deviceId: String? = null
    var sessionId: String = "0"
    var lastUpdateTime: Long = 0
    var apps = emptyList<SonyApp>()
    /**
     * These defaults stay in use until FetchSonyAppsTask finds a matching app title and replaces
     * them.
     */
    var netflixUri = "com.sony.dtv.com.netflix.ninja.com.netflix.ninja.MainActivity"
    var youtubeUri = "com.sony.dtv.com.google.android.youtube.tv.com.google.android.apps.youtube.tv.activity.ShellActivity"
    var primeVideoUri = "com.sony.dtv.com.amazon.amazonvideo.livingroom.com.amazon.ignition.IgnitionActivity"

    fun saveRegisteredId(ipAddress: String, registeredId: String?) {
        val idsData = mutableMapOf<String, String>()
        idsData.putAll(AppPreferences.getInstance()!!.getSonyRegisteredId())
        // Passing a null ID removes the entry for that IP address, so saving null unregisters that
        // TV.
        if (registeredId != null) idsData[ipAddress] = registeredId else idsData.remove(ipAddress)
        AppPreferences.getInstance()!!.putValue(JSONObject(idsData as Map<*, *>).toString(), "sony_registered_id")
    }

    fun sendText(text: String) {
        val deviceIpAddress = AppState.connectedDevice?.ipAddress
        val registeredId = AppPreferences.getInstance()!!.getSonyRegisteredId()[deviceIpAddress]
        val deviceId = deviceId
        // Nothing is sent or logged unless a device is connected, deviceId is set and an ID is
        // stored for the device's IP address.
        if (deviceIpAddress != null && deviceId != null && registeredId != null) {
            CoroutineScope(Dispatchers.Main).launch {
                SonySendTextTask(deviceId, registeredId, text).run()
            }

            val bundle = Bundle()
            // Event names are cut to at most 40 characters
            val eventName = "zz_send_text".take(40)
            d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
        }
    }

}
