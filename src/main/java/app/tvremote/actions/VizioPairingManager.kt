/*
 * Holds shared state for talking to a Vizio TV: the api used by the pairing and verification
 * calls, the auth token they set, and an app list read once from a raw JSON resource.
 * showPinDialog opens a numeric PIN input whose Continue handler starts verification and whose
 * Cancel handler ends pairing. saveConnectedToken merges one device's token into a JSON map kept
 * in preferences. sendKeyCommands and sendText start coroutines and log an analytics event on
 * every call.
 */
package app.tvremote.actions

import android.content.Context
import android.os.Bundle
import android.text.InputType
import app.api.InputSource
import app.ui.AppPreferences
import app.ui.DialogHelper
import com.google.gson.Gson
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.api.vizio.response.ItemPairing
import solmenia.app.tvremote.model.VizioApp
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.bumptech.glide.d_2

object VizioPairingManager {
    var api: InputSource? = null
    var authToken: String? = null

    var appList: List<VizioApp> = emptyList()
    val netflixApp = VizioApp("Netflix", 3, "1", null, "")
    val youtubeApp = VizioApp("Youtube", 5, "1", null, "")
    val appleTvApp = VizioApp("Apple TV", 3, "4", null, "")

    /**
     * Runs once, on first access to the object, so appList is filled before any member is used.
     */
    init {
        d_2.C().applicationContext.resources.run {
            BufferedReader(InputStreamReader(openRawResource(R.raw.vizio_apps))).run {
                var jsonFormat: String? = null
                try {
                    val builder = StringBuilder()
                    while (true) {
                        // readLine drops line breaks, which Gson does not need to parse the joined
                        // JSON.
                        val line = this.readLine() ?: break
                        builder.append(line)
                    }
                    jsonFormat = builder.toString()
                } catch (e: IOException) {
                    // the app list stays empty when the resource can't be read
                }
                if (jsonFormat != null) {
                    val apps = Gson().fromJson(jsonFormat, Array<VizioApp>::class.java)
                    appList = apps.toList()
                }
            }
        }
    }

    fun saveConnectedToken(deviceKey: String, token: String) {
        AppPreferences.getInstance()!!.apply {
            // The stored map is copied and updated, so saving again for the same deviceKey
            // replaces only that token and keeps the other devices' tokens.
            val map = getVizioTokens().toMutableMap()
            map[deviceKey] = token
            putValue(JSONObject(map).toString(), "vizio_connected_token")
        }
    }

    fun showPinDialog(
        context: Context,
        item: ItemPairing,
        clientName: String,
        callback: (connected: Boolean?, error: Throwable?) -> Unit
    ) {
        val bundle = Bundle()
        // take(40) caps event names at 40 characters. Each name used here is shorter, so it passes
        // unchanged.
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_vizio_show_input_pin".take(40), bundle)

        // Cancel ends the pairing on the TV and reports (false, null). Continue launches verification on
        // the main dispatcher with the entered digits.
        DialogHelper.showInputDialog(
            context,
            context.getString(R.string.pairig_title),
            context.getString(R.string.pairing_instruction),
            context.getString(R.string.continue_i),
            context.getString(R.string.cancel),
            null,
            InputType.TYPE_CLASS_NUMBER,
            SubmitPinCallback(context, item, clientName, callback),
            CancelActionCallback(0, item, callback),
            null
        )

    }

    fun sendKeyCommands(cmd: ArrayList<Int>) {
        // Keys go out only once a token exists, but the analytics event below is logged either
        // way.
        authToken?.let {
            CoroutineScope(Dispatchers.Main).launch {
                sendItemsCoroutine(cmd)
            }
        }
        val bundle = Bundle()
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_send_key_press".take(40), bundle)
    }

    fun sendText(text: String) {
        // Unlike sendKeyCommands, this does not check authToken, and it runs on the IO dispatcher.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            stripAccentsCoroutine(text)
        }
        val bundle = Bundle()
        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_send_text".take(40), bundle)
    }
}
