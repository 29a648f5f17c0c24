/*
 * Holds observable loading and busy flags, discovery and casting state and an image cache, and on
 * construction installs its callbacks on AppState. initialize must be called with a context to run
 * app setup, prepare the cache and schedule a background task. The companion's fetchGoogleToken
 * reuses a stored, unexpired token and otherwise asks GoogleApiFactory for a new one, handing the
 * result and the error to TextHolder wrappers of MiscLambda kinds 0 and 1.
 */
package app.callbacks

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import solmenia.app.tvremote.helper.NDKNativeKeyHelper
import device.RemoteDevice
import cache.ImageCache
import cast.CastMode
import app.ui.AppPreferences
import tvcast.AppState
import startup.AppInitializer
import network.GoogleApiFactory

class GoogleAuthViewModel : ViewModel() {
    val _isLoading = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = _isLoading

    val _isBusy = MutableLiveData(false)
    val isBusy: MutableLiveData<Boolean> = _isBusy

    val _isRefreshing = MutableLiveData(false)
    var autoDiscover = true
    var isPaused = false
    var isRunning = false
    var remoteDevice: RemoteDevice? = null
    var castMode = CastMode.MIRROR
    val imageCache = ImageCache(com.bumptech.glide.d_2.C().resources.getInteger(2131296331))

    init {
        // Assignment replaces any callbacks set by an earlier instance, and AppState keeps a
        // reference to this view model.
        AppState.onResult = ResultHandler(this, 1)
        AppState.onReset = ScreenLambda(this, 0)
    }

    fun initialize(context: Context) {
        AppInitializer.initialize(context)
        imageCache.prepare()
        // The task runs on the main thread about 500 ms after initialize returns.
        Handler(Looper.getMainLooper()).postDelayed(BackgroundTask(1), 500L)
    }

    companion object {
        // requests a new token unless a stored one is still valid
        @JvmStatic
        fun fetchGoogleToken(ggCode: String) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(1)
            }
            val p = AppPreferences.instance!!
            // An empty stored token skips the expiry check and goes straight to a new request; a
            // null value throws at the !!.
            val token = p.get(String::class.java, "google_access_token")!!
            if (token != "") {
                val now = System.currentTimeMillis()
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences(1)
                }
                val p2 = AppPreferences.instance!!
                // Both values are wall-clock milliseconds, as written by MiscLambda kind 0.
                // The !! throws if no expiry is returned.
                if (now < p2.get(java.lang.Long.TYPE, "google_token_expired")!!.toLong()) {
                    // For example, now 5,000,000 against a stored expiry of 8,600,000 returns here
                    // without any request.
                    return
                }
            }
            GoogleApiFactory.create().token("authorization_code", NDKNativeKeyHelper.getInstance()!!.getClientID(), NDKNativeKeyHelper.getInstance()!!.getClientSecret(), "", ggCode)
                .observeOn(h4.b_2.a())
                .subscribeOn(B4.f_2.b)
                .subscribe(TextHolder(0, MiscLambda(0)), TextHolder(1, MiscLambda(1)))
        }
    }
}
