// Parts of app/tvremote/apps/AppsViewModel.kt that wait for the issues of the other TV kinds (LG, Samsung,
// Sony, Vizio, Android TV): the classes they call (WebOSTVService launch points, SamsungRemoteSession,
// SonyRemoteState/FetchSonyAppsTask, VizioPairingManager, ConnectionManager, the models LGApp, VizioApp, SsApp,
// SonyApp, AndroidTVApp) are not built yet. (Android TV's parts are built: its load in loadApps, its refreshList
// branch; its lines in otherKinds() below only show where it stood in the chain.) Each goes back into AppsViewModel as it was when its kind builds:
// - loadApps(): the body of otherKinds() replaces the `else` branch's body (the refreshList() that stands there
//   meanwhile is this block's last line);
// - refreshList(): the `else if` chain of refreshListOtherKinds() follows the Roku branch (the final `else` is Samsung);
// - refreshList()'s end: the isEmpty check of emptyOtherKinds() replaces the `if (!AppState.isConnected())` one.
// Mend as the Roku branch was mended: AppPreferences(1) -> AppPreferences(), d_2.C() -> RemoteApplication.instance,
// Kotlin properties for the models' getX()/setFavorite(x).
package app.tvremote.apps

import android.os.Bundle
import com.bumptech.glide.d_2
import com.connectsdk.service.WebOSTVService
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.model.LGApp
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.model.VizioApp
import app.ui.AppPreferences
import pairing.ConnectionManager
import app.tvremote.webos.LaunchPointsHandler
import app.tvremote.webos.RemoteCommands
import app.tvremote.samsung.SamsungRemoteSession
import app.tvremote.actions.VizioPairingManager
import tvcast.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
class AppsViewModelKinds {
    fun otherKinds(forceReload: Boolean) {
            // (the Fire TV branch is built)
            if (AppState.isFireTv()) {
            } else {
                if (AppState.isLg()) {
                    val onLgApps = { apps: List<*> ->
                        lgApps = apps
                        isEmpty.setValue(lgApps.isEmpty())
                        refreshList()
                    }
                    val service = AppState.device?.getCapability(WebOSTVService::class.java)
                    // Without the WebOS capability the screen shows an empty list.
                    if (service == null) {
                        onLgApps(emptyList<Any?>())
                        return
                    } else if (RemoteCommands.appList.isEmpty() || forceReload) {
                        service.getLaunchPoints(LaunchPointsHandler(onLgApps))
                        return
                    } else {
                        onLgApps(RemoteCommands.appList)
                        return
                    }
                } else if (AppState.isSamsung()) {
                    // A non-forced Samsung load falls through to refreshList, which reads
                    // SamsungRemoteSession.installedApps.
                    if (forceReload) {
                        SamsungRemoteSession.requestInstalledApps(true)
                        return
                    }
                } else {
                    // (Sony's branch is back in AppsViewModel.)
                    run {
                        val empty: Boolean
                        if (AppState.isVizio) {
                            vizioApps = VizioPairingManager.appList
                            empty = vizioApps.isEmpty()
                        } else {
                            // Platforms not matched above just rebuild; any exception is printed
                            // and dropped.
                            if (!AppState.isAndroidTv) {
                                try {
                                    refreshList()
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return
                                }
                            }
                            // The Android TV list is read synchronously from ConnectionManager.
                            androidTvApps = ConnectionManager.getInstance().apps
                            empty = androidTvApps.isEmpty()
                        }
                        isEmpty.setValue(empty)
                    }
                }
            }
            refreshList()
    }

    fun refreshListOtherKinds() {
            if (AppState.isRoku()) {
                // (the built Roku branch)
            // (the built Fire TV branch)
            } else {
                val appList: Collection<*>

                if (AppState.isLg()) {
                    for (favorite in sortedFavorites) {
                        for (lgApp in this.lgApps as List<LGApp>) {
                            if (lgApp.getId() == favorite.getId() && lgApp.getTitle() ==
                                favorite.getName()
                            ) {
                                lgApp.setFavorite(true)
                                favoriteApps.add(lgApp)
                            }
                        }
                    }
                    appList = this.lgApps
                } else if (AppState.isVizio) {
                    for (favorite in sortedFavorites) {
                        for (vizioApp in this.vizioApps as List<VizioApp>) {
                            if (vizioApp.getAppId() == favorite.getId() && vizioApp.getName() ==
                                favorite.getName()
                            ) {
                                vizioApp.setFavorite(true)
                                favoriteApps.add(vizioApp)
                            }
                        }
                    }
                    appList = this.vizioApps
                } else {
                    for (favorite in sortedFavorites) {
                        for (item in SamsungRemoteSession.installedApps) {
                            val ssApp = item as SsApp
                            if (ssApp.getAppId() == favorite.getId() && ssApp.getName() ==
                                favorite.getName()
                            ) {
                                ssApp.setFavorite(true)
                                favoriteApps.add(ssApp)
                            }
                        }
                    }
                    appList = SamsungRemoteSession.installedApps
                }
                otherApps.addAll(appList)
            }
    }

    fun emptyOtherKinds() {
        // Samsung's isEmpty comes from installedApps here, since loadApps never sets it for
        // Samsung.
        if (!AppState.isConnected() || AppState.isSamsung()) {
            isEmpty.setValue(
                if (!AppState.isConnected()) true else SamsungRemoteSession.installedApps.isEmpty()
            )
        }
    }
}
