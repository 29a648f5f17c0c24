package solmenia.app.tvremote.model

/**
 * An app a Vizio TV launches (app/launch with nameSpace, appId and message); icon names its mipmap. The list comes
 * from res/raw/vizio_apps.json.
 */
data class VizioApp(val name: String, val nameSpace: Int, val appId: String, val message: String?, val icon: String) {
    // Set by the apps screen for a saved favourite; outside equality.
    var isFavorite: Boolean = false
}
