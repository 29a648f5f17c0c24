// Modes of app/callbacks/ResultHandler.kt that cannot compile; nothing built constructs them. They went into invoke()'s
// when as they are: mode 1 before mode 2, and 8, 9 and else after mode 7 (then the `return kotlin.Unit` after the when
// goes). Mode 1 needs GoogleAuthViewModel (not built: it needs classes that exist nowhere); 8 ktor's StatusPages plug-in
// (not served) for MultiActionCallback's missing ServerLambda; 9 the missing NetworkAddressInfo (for MiscLambda kind 4);
// else RemoteApplication.lifecycleObserver, which does not exist (the built AppOpenAdManager shows the app-open ad itself).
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

            /**
             * Mode 1 copies a Boolean param into the view model's loading flag; any other param
             * type throws ClassCastException.
             */
            1 -> {
                val isLoading = param as Boolean

                val viewModel = state as GoogleAuthViewModel
                viewModel._isLoading.value = isLoading
                return kotlin.Unit
            }
            /**
             * Mode 8 stores one handler under PluginKey.DEFAULT and one logger keyed by
             * Throwable::class. The logger reports to the ErrorReporter passed in as state.
             */
            8 -> {
                // Mode 8: Register the plugin's status and exception handlers
                val handler = param as PluginInstallScope
                // The one-element array only supplies plugins[0] as the key for the handler below.
                val plugins = arrayOf(PluginKey.DEFAULT)
                val responseProcessingLambda = ResponseProcessingLambda(3, null, 1)
                handler.plugins.put(plugins[0], PluginHandler(responseProcessingLambda, null, 0))
                handler.loggers.put(Throwable::class, ExceptionLogger(state as ErrorReporter, null, 2))
                return kotlin.Unit
            }
            /**
             * state must be the NetworkInterface that the address came from. Its display name is
             * paired with the address in the returned value.
             */
            9 -> {
                // Mode 9: Create network address info
                val address = param as InetAddress
                // This is the only mode that returns a value other than Unit.
                return NetworkAddressInfo(address, (state as NetworkInterface).getDisplayName())
            }
            else -> {
                // Default: show through the application's observer once it is ready
                if (param as Boolean) {
                    // The application is taken from state and not from a global, so callers must
                    // pass it there.
                    val application = state as RemoteApplication
                    // Nothing is shown when the observer is not ready yet.
                    if (application.lifecycleObserver.isReady) {
                        application.lifecycleObserver.show()
                    }
                }
                // Unit is returned whether or not anything was shown, including when param is
                // false.
                return kotlin.Unit
            }
