package solmenia.app.tvremote.model

/** A Fire TV app of the apps screen. */
data class FireTVApp(val appId: String, val name: String, val icon: String, val isInstalled: Boolean, var isFavorite: Boolean)
