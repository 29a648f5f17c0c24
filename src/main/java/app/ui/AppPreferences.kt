/*
 * Wraps one private SharedPreferences file. It offers typed put and get helpers, plus readers that
 * turn stored JSON strings into maps keyed by the TV's address. Code reaches it through the
 * companion's lazily made instance.
 */
package app.ui

import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject
import io.socket.client.IO
import io.socket.client.Socket
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.FavoriteApp

/**
 * The app's stored settings, in the application's shared preferences.
 */
class AppPreferences {
    // Read from the current application each time, so a new application (a test's) gets its own settings.
    val preferences
        get() = RemoteApplication.instance.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * The runtime type picks the setter. Anything else is stored as its toString(), so a Double
     * 2.5 becomes "2.5". Null removes the key, as putString with null does.
     */
    fun putValue(value: Any?, key: String) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply() updates memory at once and writes to disk in the background, so a read that
        // follows sees the value.
        editor.apply()
    }

    /**
     * A missing key gives the type's zero value (false, 0, "").
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(type: Class<*>, key: String): T? = when (type) {
        // Primitive and boxed classes both match, and any other class reads a String. A key stored
        // under another type throws ClassCastException, and the result is cast to T unchecked.
        Boolean::class.java, java.lang.Boolean::class.java -> preferences.getBoolean(key, false)
        Int::class.java, Integer::class.java -> preferences.getInt(key, 0)
        Long::class.java, java.lang.Long::class.java -> preferences.getLong(key, 0L)
        Float::class.java, java.lang.Float::class.java -> preferences.getFloat(key, 0f)
        else -> preferences.getString(key, "")
    } as T?

    /** The tokens Samsung TVs gave on connecting, by the TV's address. */
    fun getSamsungTokens(): Map<String, Any?> {
        // An absent key parses as "{}" and gives an empty map. A stored string that is not a JSON
        // object throws JSONException.
        val tokens = JSONObject(preferences.getString("ss_connected_token", null) ?: "{}")
        return tokens.keys().asSequence().associateWith { tokens.get(it) }
    }

    /**
     * The apps screen's favourites, kept as Gson JSON under "favorite_apps"; null when none are kept.
     */
    fun getFavorites(): List<FavoriteApp>? =
        preferences.getString("favorite_apps", null)?.let { Gson().fromJson<List<FavoriteApp>>(it, FavoriteAppListToken().type) }

    /**
     * The web mirror's socket.io client (the screen mirror connects it and emits the TV's code as "redirect"). Its server
     * is the one the system property web.mirror.socket.url names. The code names none: without the setting the client
     * tries this device (localhost), where nothing answers.
     */
    val socketClient: Socket by lazy { IO.socket(System.getProperty(SOCKET_URL_PROPERTY, "http://localhost")) }

    /** Fire TV client tokens, one JSON object keyed by IP address under "firetv_connected_token". */
    fun getConnectedTokens(): Map<String, String> = jsonMap("firetv_connected_token")

    /** The tokens Vizio TVs granted on pairing, by the TV's address. */
    fun getVizioTokens(): Map<String, String> = jsonMap("vizio_connected_token")

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /** Sony TVs' registered ids (the TV's auth cookie), one JSON object keyed by IP address under "sony_registered_id". */
    fun getSonyRegisteredId(): Map<String, String> = jsonMap("sony_registered_id")

    /** Sony TVs' session ids, one JSON object keyed by IP address under "sony_sessions". */
    fun getSonySessions(): Map<String, String> = jsonMap("sony_sessions")

    /**
     * Follows the same parse rules as getSamsungTokens, but reads every value as a String.
     */
    private fun jsonMap(key: String): Map<String, String> {
        val json = org.json.JSONObject(preferences.getString(key, null) ?: "{}")
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    companion object {
        /**
         * Public and writable, so other code can swap or clear it; getInstance makes a new one
         * whenever it finds null.
         */
        @JvmField
        var instance: AppPreferences? = null

        /**
         * Read only on the first access to socketClient, since that property is lazy. Later
         * changes to the property are ignored.
         */
        const val SOCKET_URL_PROPERTY = "web.mirror.socket.url"

        @Synchronized
        fun getInstance(): AppPreferences? {
            if (instance == null) {
                instance = AppPreferences()
            }
            return instance
        }
    }
}
