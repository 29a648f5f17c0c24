package solmenia.app.tvremote.model

/**
 * Equality and hashing use both id and name, not id alone.
 */
data class RokuChannel(val id: String, val name: String) {
    // Set by the apps screen for a saved favourite; outside equality.
    var isFavorite: Boolean = false
}
