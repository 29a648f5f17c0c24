package app.callbacks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.tvremote.webos.RemoteCommands
import com.connectsdk.core.ExternalInputInfo
import com.connectsdk.service.capability.ExternalInputControl
import app.drive.menu.CastsViewModel
import app.iptv.ui.ChannelsLoader
import app.ui.AppPreferences
import app.iptv.ui.ChannelsViewModel
import app.ui.PremiumStatus
import runnables.CastsPostRunnable
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.casts.CastsFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.fragment.settings.SettingsFragment
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import solmenia.app.tvremote.ui.activity.MainActivity
import tvcast.AppState
import util.StringUtils

/**
 * The mode fixes both types. State/param are: 0 list/index, 1 GoogleAuthViewModel/Boolean, 2
 * ListDeviceActivity/position, 3 CastsFragment/Boolean, 4 CastsViewModel/Void?, 5
 * ChannelsViewModel/Response, 6 IPTVFragment/index, 7 SettingsFragment/Boolean, 8
 * ErrorReporter/PluginInstallScope, 9 NetworkInterface/InetAddress, other
 * RemoteApplication/Boolean.
 */
class ResultHandler(
    val state: Any,
    val mode: Int
) : (Any?) -> Any {

    override fun invoke(param: Any?): Any {
        when (mode) {
            0 -> {
                val index = param as Int
                val list = MainActivity.mediaList

                // The index is checked at both ends, so -1 does nothing. For a valid index the
                // event is logged even when no device or capability is present.
                if (index >= 0) {
                    val inputInfoList = state as List<ExternalInputInfo>

                    if (index < inputInfoList.size) {
                        RemoteCommands.ready
                        val selectedInput = inputInfoList[index]
                        val device = AppState.currentDevice

                        if (device != null) {
                            val externalInputControl = device.getCapability(ExternalInputControl::class.java)
                            if (externalInputControl != null) {
                                // The null listener means the result of the switch is not
                                // observed.
                                externalInputControl.setExternalInput(selectedInput, null)
                            }
                        }

                        val bundle = Bundle()
                        val eventName = StringUtils.truncate(40, 21, 0, "zz_set_external_input", "substring(...)")
                        com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                    }
                }
                return kotlin.Unit
            }
            3 -> {
                val shouldParseData = param as Boolean
                val fragment = state as CastsFragment

                if (shouldParseData) {
                    fragment.activity?.runOnUiThread(CastsPostRunnable(fragment, 8))
                }
                return kotlin.Unit
            }
            4 -> {
                val unused = param as Void?

                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val authCodePrefs = AppPreferences.instance
                authCodePrefs?.putValue("", "google_server_auth_code")

                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val accessTokenPrefs = AppPreferences.instance
                accessTokenPrefs?.putValue("", "google_access_token")

                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val tokenExpiredPrefs = AppPreferences.instance
                tokenExpiredPrefs?.putValue(0L, "google_token_expired")

                val viewModel = state as CastsViewModel

                viewModel.isLoading.value = false
                viewModel.isDownloading.value = false
                viewModel.isSignedIn.value = false
                viewModel.isEmpty.value = false
                viewModel.items.value = ArrayList()
                viewModel.folderNames.clear()
                viewModel.folderIds.clear()
                return kotlin.Unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val response = param as Response<ResponseBody>
                val viewModel = state as ChannelsViewModel

                // Runs in viewModelScope, so processing is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { ChannelsLoader(viewModel, response).load() }
                return kotlin.Unit
            }
            6 -> {
                val index = param as Int
                val fragment = state as IPTVFragment
                // The index must be within playlists. Unlike modes 0 and 2 it is not checked, and
                // an out-of-range index throws.
                val playlist = fragment.viewModel.playlists[index]

                val playlistName = playlist.name
                // Only a null name falls back to the untitled label; an empty name is kept.
                val name = playlistName ?: run {
                    fragment.getString(R.string.playlist_untitled)
                }

                fragment.navigateToPlayer(name, playlist.url)
                return kotlin.Unit
            }
            7 -> {
                // Mode 7: Premium status check/update
                val isPremium = param as Boolean
                // Only true refreshes mIsRemoveAds; false leaves it unchanged. currentStatus() must be
                // non-null here.
                if (isPremium) {
                    val fragment = state as SettingsFragment
                    val viewModel = fragment.viewModel
                    viewModel.mIsRemoveAds.setValue(PremiumStatus.getInstance().isUpgraded)
                }
                return kotlin.Unit
            }
        }
        // The other modes wait in ResultHandlerKinds.kt (src/unbuilt).
        return kotlin.Unit
    }
}
