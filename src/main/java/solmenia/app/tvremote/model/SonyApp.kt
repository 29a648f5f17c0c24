/*
 * Holds one app's title, uri and icon strings, with a mutable favorite flag that defaults to
 * false.
 */
package solmenia.app.tvremote.model

data class SonyApp(
    var title: String,
    var uri: String,
    var icon: String,
    var isFavorite: Boolean = false
)
