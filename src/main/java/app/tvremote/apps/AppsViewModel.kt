/*
 * Loads the installed-app list for whichever TV brand AppState reports and turns it into the flat
 * list the apps screen shows through LiveData. loadApps picks a source for each brand: a cached
 * shared list, an async fetch whose callback stores the result and refreshes, or a shared list
 * read directly. refreshList rebuilds favoriteApps, otherApps and displayedApps from scratch on
 * each call. It matches saved favorites by id and name, adds section titles and at most one ad
 * item, then updates isEmpty, showFavoritesHeader and loading.
 */
package app.tvremote.apps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.FavoriteApp
import solmenia.app.tvremote.model.RokuChannel
import solmenia.app.tvremote.model.VizioApp
import app.tvremote.actions.VizioPairingManager
import app.firetv.pairing.FireTVManager
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import solmenia.app.tvremote.model.SonyApp
import solmenia.app.tvremote.model.LGApp
import com.connectsdk.service.WebOSTVService
import app.tvremote.webos.LaunchPointsHandler
import app.tvremote.webos.RemoteCommands
import solmenia.app.tvremote.model.AndroidTVApp
import pairing.ConnectionManager
import app.pairing.FetchSonyAppsTask
import app.pairing.SonyRemoteState
import android.os.Bundle
import app.ads.InterstitialAdManager
import app.ui.AppPreferences
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import app.remote.LoadListAction
import app.remote.RemoteController
import app.tvremote.samsung.SamsungRemoteSession
import sorting.SortComparator
import tvcast.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.d_2

/**
 * The brand lists read here (RemoteController.candidates, SonyRemoteState.apps, FireTVManager.apps
 * and others) are shared objects, so refreshList sets isFavorite on their items in place.
 */
class AppsViewModel : ViewModel() {
    /**
     * Starts false and is set to true at the end of every refreshList.
     */
    val loading: MutableLiveData<Boolean>

    /**
     * True when the current brand yielded no apps. It is set in the brand callbacks and in
     * loadApps, and by refreshList for Fire TV, Samsung and the disconnected case.
     */
    private val isEmpty: MutableLiveData<Boolean>

    private val showFavoritesHeader: MutableLiveData<Boolean>

    val hasError: MutableLiveData<Boolean>

    /**
     * Both selection values start at -1, and this class never writes them after init.
     */
    val selectedIndexLive: MutableLiveData<Int>

    val selectedCountLive: MutableLiveData<Int>

    /**
     * This class never assigns a value to it.
     */
    val appsLive: MutableLiveData<Any?>

    /**
     * Per-brand results filled by loadApps. Fire TV and Samsung have no field here because
     * refreshList reads FireTVManager.apps and SamsungRemoteSession.installedApps directly.
     */
    private var rokuApps: List<*> = ArrayList<Any?>()
    private var lgApps: List<*> = ArrayList<Any?>()
    private var sonyApps: List<*> = ArrayList<Any?>()
    private var vizioApps: List<*> = ArrayList<Any?>()
    private var androidTvApps: ArrayList<*> = ArrayList<Any?>()
    val favoriteApps = ArrayList<Any?>()
    val otherApps = ArrayList<Any?>()
    /**
     * The final list holds, in order, an optional favorites title, the favorites, an optional apps
     * title and the other apps. Entries are mixed: title strings, brand app objects and possibly
     * one ad request.
     */
    val displayedApps = ArrayList<Any?>()

    init {
        loading = MutableLiveData<Boolean>(false)
        isEmpty = MutableLiveData<Boolean>(false)
        showFavoritesHeader = MutableLiveData<Boolean>(false)
        hasError = MutableLiveData<Boolean>(false)
        selectedIndexLive = MutableLiveData<Int>(-1)
        selectedCountLive = MutableLiveData<Int>(-1)
        appsLive = MutableLiveData<Any?>()
    }

    fun getIsEmpty(): MutableLiveData<Boolean> {
        return isEmpty
    }

    fun getShowFavoritesHeader(): MutableLiveData<Boolean> {
        return showFavoritesHeader
    }

    fun getSelectedIndex(): MutableLiveData<Int> {
        return selectedIndexLive
    }

    fun getSelectedCount(): MutableLiveData<Int> {
        return selectedCountLive
    }

    fun getApps(): MutableLiveData<Any?> {
        return appsLive
    }

    /**
     * forceReload bypasses any cached list and fetches again. Async paths return at once and
     * refresh later from their callback.
     */
    fun loadApps(forceReload: Boolean) {
        if (AppState.isRoku()) {
            val onRokuApps = { apps: List<*> ->
                rokuApps = apps
                isEmpty.setValue(rokuApps.isEmpty())
                refreshList()
            }
            // RemoteController.candidates acts as the Roku cache, so it is fetched only when empty
            // or forced.
            if (RemoteController.candidates.isEmpty() || forceReload) {
                val coroutineScope = CoroutineScope(Dispatchers.Main)
                coroutineScope.launch { LoadListAction(onRokuApps).run() }
                return
            } else {
                onRokuApps(RemoteController.candidates)
                return
            }
        } else if (AppState.isSamsung()) {
            // A forced Samsung reload only requests the apps and returns without refreshing.
            // Otherwise the list is redrawn from SamsungRemoteSession.installedApps.
            if (forceReload) {
                SamsungRemoteSession.requestInstalledApps(true)
                return
            }
            refreshList()
        } else if (AppState.isSony()) {
            val onSonyApps = { apps: List<*> ->
                sonyApps = apps
                isEmpty.setValue(sonyApps.isEmpty())
                refreshList()
            }
            // Sony needs the connected IP, the token saved for that IP in preferences and a device
            // id. If any is null, the list is empty and isEmpty becomes true.
            val ipAddress = AppState.connectedDevice?.ipAddress
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val preferences = AppPreferences.instance!!
            val token = preferences.getSonyRegisteredId()[ipAddress]
            val deviceId = SonyRemoteState.deviceId
            if (ipAddress == null || deviceId == null || token == null) {
                onSonyApps(emptyList<Any?>())
                return
            } else {
                // Only the fetch path reaches the analytics event below. A cached list returns
                // right after its callback.
                if (SonyRemoteState.apps.isEmpty() || forceReload) {
                    val coroutineScope = CoroutineScope(Dispatchers.Main)
                    coroutineScope.launch { FetchSonyAppsTask(deviceId, token, onSonyApps).run() }
                } else {
                    onSonyApps(SonyRemoteState.apps)
                    return
                }

                val bundle = Bundle()
                // Event name is cut to at most 40 characters.
                val eventName = "zz_get_installed_app"
                // This name is shorter than 40 characters, so minOf picks its own length and the
                // substring is the whole name.
                val truncatedName = eventName.substring(0, minOf(40, eventName.length))
                RemoteApplication.instance.firebaseAnalytics.logEvent(truncatedName, bundle)
                return
            }
        } else {
            // A forced Fire TV reload runs FireTVManager.loadApps on the IO dispatcher and
            // returns. Without force it falls through to refreshList, which reads
            // FireTVManager.apps.
            if (AppState.isFireTv()) {
                if (forceReload) {
                    val coroutineScope = viewModelScope
                    coroutineScope.launch {
                        withContext(Dispatchers.IO) {
                            FireTVManager.loadApps()
                        }
                    }
                    return
                }
            } else if (AppState.isLg()) {
                    val onLgApps = { apps: List<*> ->
                        lgApps = apps
                        isEmpty.setValue(lgApps.isEmpty())
                        refreshList()
                    }
                    // Without a WebOS service capability on the connected device, LG gets an empty
                    // list.
                    val service = AppState.connectedDevice?.getCapability(WebOSTVService::class.java)
                    if (service == null) {
                        onLgApps(emptyList<Any?>())
                        return
                    } else if (RemoteCommands.appList.isEmpty() || forceReload) {
                        // The handler is built around onLgApps, the same callback the cached path
                        // uses.
                        service.getLaunchPoints(LaunchPointsHandler(onLgApps))
                        return
                    } else {
                        onLgApps(RemoteCommands.appList)
                        return
                    }
            } else if (AppState.isVizio()) {
                // Vizio's apps are the bundled list (VizioPairingManager.appList).
                vizioApps = VizioPairingManager.appList
                isEmpty.setValue(vizioApps.isEmpty())
            } else if (AppState.isAndroidTv()) {
                // The Android TV list is read from the ConnectionManager singleton on each call,
                // with no fetch here.
                androidTvApps = ConnectionManager.getInstance().apps
                isEmpty.setValue(androidTvApps.isEmpty())
            }
            // Reached by unforced Fire TV, Vizio, Android TV and any brand not matched above.
            refreshList()
        }
    }

    fun refreshList() {
        favoriteApps.clear()
        otherApps.clear()
        displayedApps.clear()
        // These are the default section titles, and the Roku branch replaces both.
        var favoritesTitle = d_2.C().getString(2131886221)
        var appsTitle = d_2.C().getString(2131886120)
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        val favorites: List<FavoriteApp>? = preferences.getFavorites()
        // Null favorites count as empty. The favorites section follows this sorted order, not the
        // device list order.
        val sortedFavorites = (favorites ?: ArrayList<FavoriteApp>()).sortedWith(SortComparator(2))
        // When disconnected both sections stay empty, and the check at the end sets isEmpty to
        // true.
        if (AppState.isConnected()) {
            if (AppState.isRoku()) {
                // Each saved favorite is compared with every app by id and name. A match is
                // flagged and added to favoriteApps, yet it also stays in otherApps, so it shows
                // in both sections. A favorite saved twice adds the same app twice.
                for (favorite in sortedFavorites) {
                    for (channel in this.rokuApps as List<RokuChannel>) {
                        if (channel.id == favorite.id &&
                            channel.name == favorite.name
                        ) {
                            channel.isFavorite = true
                            favoriteApps.add(channel)
                        }
                    }
                }
                otherApps.addAll(this.rokuApps)
                favoritesTitle = d_2.C().getString(2131886222)
                appsTitle = d_2.C().getString(2131886121)
            } else if (AppState.isFireTv()) {
                for (favorite in sortedFavorites) {
                    // Fire TV compares appId, and it also sets isEmpty here because loadApps never
                    // does for this brand.
                    for (fireTVApp in FireTVManager.apps) {
                        if (fireTVApp.appId == favorite.id && fireTVApp.name ==
                            favorite.name
                        ) {
                            fireTVApp.isFavorite = true
                            favoriteApps.add(fireTVApp)
                        }
                    }
                }
                otherApps.addAll(FireTVManager.apps)
                isEmpty.setValue(FireTVManager.apps.isEmpty())
            } else if (AppState.isSony()) {
                for (favorite in sortedFavorites) {
                    // Sony matches the app uri against the favorite id and the title against its
                    // name.
                    for (sonyApp in this.sonyApps as List<SonyApp>) {
                        if (sonyApp.uri == favorite.id && sonyApp.title ==
                            favorite.name
                        ) {
                            sonyApp.isFavorite = true
                            favoriteApps.add(sonyApp)
                        }
                    }
                }
                otherApps.addAll(this.sonyApps)
            } else if (AppState.isLg()) {
                    for (favorite in sortedFavorites) {
                        // LG compares getId and getTitle against the saved id and name.
                        for (lgApp in this.lgApps as List<LGApp>) {
                            if (lgApp.getId() == favorite.id && lgApp.getTitle() ==
                                favorite.name
                            ) {
                                lgApp.setFavorite(true)
                                favoriteApps.add(lgApp)
                            }
                        }
                    }
                    otherApps.addAll(this.lgApps)
            } else if (AppState.isVizio()) {
                for (favorite in sortedFavorites) {
                    // Vizio compares appId and name.
                    for (vizioApp in this.vizioApps as List<VizioApp>) {
                        if (vizioApp.appId == favorite.id && vizioApp.name ==
                            favorite.name
                        ) {
                            vizioApp.isFavorite = true
                            favoriteApps.add(vizioApp)
                        }
                    }
                }
                otherApps.addAll(this.vizioApps)
            } else if (AppState.isAndroidTv()) {
                for (favorite in sortedFavorites) {
                    // Android TV uses the app link as the favorite id.
                    for (androidTVApp in this.androidTvApps as List<AndroidTVApp>) {
                        if (androidTVApp.link == favorite.id && androidTVApp.name ==
                            favorite.name
                        ) {
                            androidTVApp.isFavorite = true
                            favoriteApps.add(androidTVApp)
                        }
                    }
                }
                otherApps.addAll(this.androidTvApps)
            } else {
                // The last branch is Samsung's.
                for (favorite in sortedFavorites) {
                    // Samsung compares appId and name.
                    for (ssApp in SamsungRemoteSession.installedApps) {
                        if (ssApp.appId == favorite.id && ssApp.name == favorite.name) {
                            ssApp.isFavorite = true
                            favoriteApps.add(ssApp)
                        }
                    }
                }
                otherApps.addAll(SamsungRemoteSession.installedApps)
            }
        }
        // The ad path needs all three singletons, a pending ad request, a user who has not
        // upgraded and native ads enabled in remote config. Only the first pending request is
        // inserted.
        if (InterstitialAdManager.instance != null &&
            RemoteConfigHolder.instance != null &&
            PremiumStatus.instance != null &&
            InterstitialAdManager.instance!!.pendingRequests.isNotEmpty() &&
            !PremiumStatus.getInstance().isUpgraded &&
            RemoteConfigHolder.instance!!.showNativeAds
        ) {
            // The header flag is true on every ad path, even when there are no favorites.
            showFavoritesHeader.setValue(true)
            // The ad item goes to the top of a short list, otherwise after the third app.
            if (favoriteApps.isNotEmpty()) {
                displayedApps.add(favoritesTitle)
                // With 2 favorites the ad goes to index 0, giving [ad, f1, f2]. With 5 it goes to
                // index 3, giving [f1, f2, f3, ad, f4, f5]. Index 3 exists only because size is at
                // least 3.
                if (favoriteApps.size < 3) {
                    favoriteApps.add(0, InterstitialAdManager.instance!!.pendingRequests[0])
                } else {
                    favoriteApps.add(3, InterstitialAdManager.instance!!.pendingRequests[0])
                }
                displayedApps.addAll(favoriteApps)
            }
            // The ad goes into otherApps only when there are no favorites, so each refresh inserts
            // it once.
            if (favoriteApps.isEmpty()) {
                if (otherApps.size < 3) {
                    otherApps.add(0, InterstitialAdManager.instance!!.pendingRequests[0])
                } else {
                    otherApps.add(3, InterstitialAdManager.instance!!.pendingRequests[0])
                }
            }
            // The apps title shows only above more than one entry. With no favorites and one app,
            // the ad makes the size 2 and the title shows. With favorites and one other app, that
            // app is listed untitled.
            if (otherApps.size > 1) {
                displayedApps.add(appsTitle)
                displayedApps.addAll(otherApps)
            } else {
                displayedApps.addAll(otherApps)
            }
        } else {
            // Without the ad, each section is added with its title only when it is non-empty.
            showFavoritesHeader.setValue(false)
            if (favoriteApps.isNotEmpty()) {
                displayedApps.add(favoritesTitle)
                displayedApps.addAll(favoriteApps)
            }
            if (otherApps.isNotEmpty()) {
                displayedApps.add(appsTitle)
                displayedApps.addAll(otherApps)
            }
        }
        // This overrides earlier isEmpty values: always true when disconnected, and for Samsung it
        // follows installedApps.
        if (!AppState.isConnected() || AppState.isSamsung()) {
            isEmpty.setValue(
                if (!AppState.isConnected()) true else SamsungRemoteSession.installedApps.isEmpty()
            )
        }
        // Set after every rebuild, whichever branch ran.
        loading.setValue(true)
    }
}
