/*
 * Declares what a hosting activity must provide. Only sendMediaKey has a body, and it forwards to
 * sendRemoteKey for RemoteKey, so implementers supply every other member. Default arguments
 * declared here apply to every call made through this type, and an overriding function cannot
 * declare its own.
 */
package host

import app.model.RemoteKey
import com.google.anymote.RemoteProto.RemoteKeyCode
import keys.KeyAction3
import keys.ButtonColor
import keys.ButtonKey
import keys.KeyAction2
import keys.KeyCode
import keys.RemoteKey2
import solmenia.app.tvremote.model.MediaItem

/**
 * What the screens (fragments) ask of the activity that hosts them; MainActivity is the one host. The members
 * join with the screens that call them.
 */
interface RemoteHost {
    // The remote screen's keys, one member per kind of key (MainActivity sends each to the connected TV).
    fun sendRemoteKey(key: RemoteKey, isRepeatKey: Boolean = false, isCanUseEnterForSelectKey: Boolean = false)
    // The name the remote's Roku buttons call it by.
    fun sendMediaKey(key: RemoteKey, isRepeatKey: Boolean = false, isCanUseEnterForSelectKey: Boolean = false) =
        sendRemoteKey(key, isRepeatKey, isCanUseEnterForSelectKey)
    /**
     * The sendRemoteKey overloads differ only by key type. Each call resolves at compile time from
     * the argument's declared type.
     */
    fun sendRemoteKey(key: ButtonKey, showToast: Boolean = false)
    fun sendRemoteKey(key: RemoteKey2, showToast: Boolean = false)
    fun sendCommand(key: ButtonColor, showToast: Boolean = false)
    fun handleKeyAction(key: KeyAction2, actionType: KeyAction3, showToast: Boolean = false)
    fun sendKeyPress(key: KeyCode, showToast: Boolean = false)
    /**
     * Unlike the other key members, this one takes a nullable key type.
     */
    fun sendRemoteKeyCode(key: RemoteKeyCode?, showToast: Boolean = false)
    fun launchChannel(id: String)
    fun requirePremium()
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
