/*
 * Describes one app by id, name, small icon URI string and installed flag, all non-null.
 */
package solmenia.app.tvremote.api.firetv.response

data class FireTVAppInfo(
    val appId: String,
    val name: String,
    val iconArtSmallUri: String,
    val isInstalled: Boolean
)
