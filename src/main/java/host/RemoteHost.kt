package host

import solmenia.app.tvremote.model.MediaItem

/**
 * What the screens (fragments) ask of the activity that hosts them; MainActivity is the one host. The members
 * join with the screens that call them.
 */
interface RemoteHost {
    /** Casts list[index] (GooglePhotosUiCallback). */
    fun openMediaItem(list: List<MediaItem>, index: Int)
    /** Opens a screen of the nav graph (the casts menu's tiles, CastsClickListener). */
    fun navigateTo(destinationId: Int)
    /** Opens the paywall (YouTubeCallback: 3, an unpaid user's tap on a video). */
    fun openPurchase(source: Int)
    // The settings screen's entries (SettingsFragment).
    fun openTutorial()
    fun openPrivacyPolicy()
    fun onContactClicked()
    fun onRateClicked()
    fun onFeedbackClicked()
    fun onSubscriptionClicked()
    fun onShowRemoteVersions()
}
