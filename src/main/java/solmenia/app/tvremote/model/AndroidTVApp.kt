/*
 * Describes a TV app by name, link and icon, with a mutable favorite flag that defaults to false.
 */
package solmenia.app.tvremote.model

data class AndroidTVApp(
    val name: String,
    val link: String,
    val icon: String,
    var isFavorite: Boolean = false
)
