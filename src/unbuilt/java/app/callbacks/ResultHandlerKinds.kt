// Parts of app/callbacks/ResultHandler.kt that wait for other issues; they go back into ResultHandler.invoke()'s when as
// they are: modes 1-2 before mode 3 (after the built mode 0), and 8, 9 and else after mode 7 (then the `return kotlin.Unit` after the when
// goes). Mode 1 (GoogleAuthViewModel), 2 (ListDeviceActivity connect),
// 8/9 (MultiActionCallback, MiscLambda), else (the app-open ad through RemoteApplication.lifecycleObserver, isReady and
// show(), which nothing constructs: the built AppOpenAdManager shows it itself) wait for
// their screens; modes 0 (the LG TV's input picker), 3 (casts menu), 4 (Google Drive sign-out), 5 and 6 (IPTV) and 7 (settings) are built.
package app.callbacks
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import connector.ExceptionLogger
import connector.ResponseProcessingLambda
import app.errors.ErrorReporter
import app.http.PluginKey
import app.iptv.ui.ChannelsLoader
import app.iptv.ui.ChannelsViewModel
import app.network.NetworkAddressInfo
import app.plugins.PluginHandler
import app.plugins.PluginInstallScope
import app.text.StringUtils
import app.ui.AppPreferences
import app.ui.PremiumStatus
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.fragment.settings.SettingsFragment
import tvcast.AppState
import java.net.InetAddress
import java.net.NetworkInterface
import kotlinx.coroutines.launch
import retrofit2.Response

            1 -> {
                val isLoading = param as Boolean

                val viewModel = state as GoogleAuthViewModel
                viewModel._isLoading.value = isLoading
                return kotlin.Unit
            }
            2 -> {
                val activity = state as ListDeviceActivity
                val position = param as Int
                val NO_FLAGS = ListDeviceActivity.NO_FLAGS

                // The position is bounds-checked against the adapter. Any exception from
                // connecting is printed and swallowed.
                if (position >= 0) {
                    try {
                        if (position < activity.deviceAdapter.items.size) {
                            val adapter = activity.deviceAdapter
                            val device = adapter.getDevice(position)

                            activity.connectDevice(device, 0)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                return kotlin.Unit
            }
            8 -> {
                // Mode 8: Register the plugin's status and exception handlers
                val handler = param as PluginInstallScope
                val plugins = arrayOf(PluginKey.DEFAULT)
                val responseProcessingLambda = ResponseProcessingLambda(3, null, 1)
                handler.plugins.put(plugins[0], PluginHandler(responseProcessingLambda, null, 0))
                handler.loggers.put(Throwable::class, ExceptionLogger(state as ErrorReporter, null, 2))
                return kotlin.Unit
            }
            9 -> {
                // Mode 9: Create network address info
                val address = param as InetAddress
                // This is the only mode that returns a value other than Unit.
                return NetworkAddressInfo(address, (state as NetworkInterface).getDisplayName())
            }
            else -> {
                // Default: show through the application's observer once it is ready
                if (param as Boolean) {
                    val application = state as RemoteApplication
                    // Nothing is shown when the observer is not ready yet.
                    if (application.lifecycleObserver.isReady) {
                        application.lifecycleObserver.show()
                    }
                }
                return kotlin.Unit
            }
