/*
 * Updates the stored Google tokens and GooglePhotosViewModel state for one of two outcomes set by
 * kind. Kind 0 overwrites the stored auth code and access token with empty values and the expiry
 * with 0, then sets signingIn, errorState and loading to false. Any other kind stores a new
 * GGToken and starts a photo load.
 */
package app.ui.auth

import solmenia.app.tvremote.model.GGToken
import app.ui.AppPreferences

class TokenCallback(private val viewModel: GooglePhotosViewModel, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                AppPreferences.getInstance()?.putValue("", "google_server_auth_code")
                AppPreferences.getInstance()?.putValue("", "google_access_token")
                AppPreferences.getInstance()?.putValue(0L, "google_token_expired")
                viewModel.apply {
                    signingIn.value = false
                    errorState.value = false
                    loading.value = false
                }
            }
            else -> { (p1 as GGToken).also {
                viewModel.apply {
                    // getInstance()!! throws when no preferences instance exists, whereas the kind
                    // 0 path skips its writes.
                    AppPreferences.getInstance()!!.putValue(it.access_token, "google_access_token")
                    // The expiry is measured on the wall clock, which a reboot does not reset. For example, expires_in
                    // 3600 gives now + 3,600,000 ms.
                    AppPreferences.getInstance()!!.putValue(System.currentTimeMillis() + it.expires_in * 1000L, "google_token_expired")
                    // pageToken, which PhotosPageCallback sets from each loaded page, is cleared
                    // before loadPhotos(false).
                    pageToken = null
                    loadPhotos(false)
                }
            }}
        }

    }
}
