// Parts of app/tvremote/apps/AppsViewModel.kt that wait for the issues of the other TV kinds (LG,
// Android TV): the classes they call (WebOSTVService launch points, ConnectionManager, the models LGApp,
// AndroidTVApp) are not built yet. Each goes back into AppsViewModel as it was when its kind builds:
// - loadApps(): the body of otherKinds() replaces the `else` branch's body (the refreshList() that stands there
//   meanwhile is this block's last line); Samsung's branch, built, stands in AppsViewModel after Roku's;
// - refreshList(): the `else if` chain of refreshListOtherKinds() follows the Roku branch (the final `else`, Samsung's,
//   is built in AppsViewModel).
// Mend as the Roku branch was mended: AppPreferences(1) -> AppPreferences(), Kotlin properties for the models' getX()/setFavorite(x).
package app.tvremote.apps

import android.os.Bundle
import com.bumptech.glide.d_2
import com.connectsdk.service.WebOSTVService
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.model.LGApp
import app.ui.AppPreferences
import pairing.ConnectionManager
import app.tvremote.webos.LaunchPointsHandler
import app.tvremote.webos.RemoteCommands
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
                    // (built in AppsViewModel)
                } else {
                    // (Sony's branch is back in AppsViewModel.)
                    run {
                        val empty: Boolean
                        // (Vizio's branch, `if (AppState.isVizio) { vizioApps = VizioPairingManager.appList;
                        // empty = vizioApps.isEmpty() } else`, is built: AppsViewModel.loadApps.)
                        run {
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
                // (Vizio's branch is built: AppsViewModel.refreshList.)
                } else if (AppState.isAndroidTv) {
                    for (favorite in sortedFavorites) {
                        for (androidTVApp in this.androidTvApps as List<AndroidTVApp>) {
                            if (androidTVApp.getLink() == favorite.getId() && androidTVApp.getName() ==
                                favorite.getName()
                            ) {
                                androidTVApp.setFavorite(true)
                                favoriteApps.add(androidTVApp)
                            }
                        }
                    }
                    appList = this.androidTvApps
                } else {
                    // (Samsung's, built in AppsViewModel)
                }
                otherApps.addAll(appList)
            }
    }
}
