// Parts of app/tvremote/apps/AppsViewModel.kt that wait for the issue of the other TV kind (Android TV): the
// classes they call (ConnectionManager, the model AndroidTVApp) are not built yet (LG's branches are back). Each goes back into AppsViewModel as it was when its kind builds:
// - loadApps(): the body of otherKinds() replaces the `else` branch's body (the refreshList() that stands there
//   meanwhile is this block's last line); Samsung's branch, built, stands in AppsViewModel after Roku's;
// - refreshList(): the `else if` chain of refreshListOtherKinds() follows the Roku branch (the final `else`, Samsung's,
//   is built in AppsViewModel).
// Mend as the Roku branch was mended: AppPreferences(1) -> AppPreferences(), Kotlin properties for the models' getX()/setFavorite(x).
// Android TV's parts are built (issue 14, so mended); they stay here as the code wrote them.
package app.tvremote.apps

import android.os.Bundle
import com.bumptech.glide.d_2
import solmenia.app.tvremote.model.AndroidTVApp
import app.ui.AppPreferences
import pairing.ConnectionManager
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
                // (LG's branch is back in AppsViewModel.)
                if (false) {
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

                // (LG's branch is back in AppsViewModel.)
                if (false) {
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
