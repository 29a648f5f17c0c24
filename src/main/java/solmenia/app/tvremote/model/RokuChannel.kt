package solmenia.app.tvremote.models

/**
 * Equality and hashing use both id and name, not id alone.
 */
data class RokuChannel(val id: String, val name: String)
