// Parts of app/tvremote/apps/AppsCallback.kt that wait for the issues of the other TV kinds (LG,
// Android TV): their models (LGApp, AndroidTVApp; Samsung's, Fire TV's, Sony's and Vizio's branches are back) and MainActivity's
// launch members for them (launchAppWithLauncher, sendDeepLink)
// are not built yet. AppsCallback's five type chains (id 0: launch; id 1: the old favourite flag, the tapped app's id
// and name, the favourites search, the other-apps search) keep their SsApp and RokuChannel branches; each kind's
// branches go back into them as they were, after RokuChannel's, when its kind builds. Mend as
// the Roku branches were mended: Kotlin properties for the models' getX()/setFavorite(x)/isFavorite().
package app.tvremote.apps

import android.os.Bundle
import com.bumptech.glide.AnalyticsHolder
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.model.LGApp
import solmenia.app.tvremote.ui.activity.MainActivity
import app.util.StringUtils

class AppsCallbackKinds {
    fun chain1() {  // launch (id 0)
        // after the RokuChannel branch:
                    } else if (reloadedApps is LGApp) {
                        (fragment.listener as MainActivity?)?.launchAppWithLauncher(reloadedApps.getId())
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is AndroidTVApp) {
                        (fragment.listener as MainActivity?)?.sendDeepLink(reloadedApps.getLink())
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
    }

    fun chain36() {  // old favourite flag (id 1)
        // after the RokuChannel branch:
                    } else if (app is LGApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is AndroidTVApp) {
                        oldFavorite = app.isFavorite
    }

    fun chain53() {  // tapped app id and name (id 1)
        // after the RokuChannel branch:
                            } else if (anEx is LGApp) {
                                deviceUri = anEx.getId()
                                appType = anEx.getTitle()
                                notThisPackage = anEx.isFavorite()
                                anEx.setFavorite(notThisPackage == false)
                            } else if (anEx is AndroidTVApp) {
                                deviceUri = anEx.getLink()
                                appType = anEx.getName()
                                notThisPackage = anEx.isFavorite()
                                anEx.setFavorite(notThisPackage == false)
    }

    fun chain91() {  // favourites search (id 1)
        // after the RokuChannel branch:
                                    } else if (q is LGApp) {
                                        if (q.getId() == deviceUri && q.getTitle() == appType) {
                                            break
                                        }
                                    } else if (q is AndroidTVApp) {
                                        if (q.getLink() == deviceUri && q.getName() == appType) {
                                            break
                                        }
    }

    fun chain120() {  // other-apps search (id 1)
        // after the RokuChannel branch:
                                        } else if (q2 is LGApp) {
                                            if (q2.getId() == deviceUri && q2.getTitle() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
                                        } else if (q2 is AndroidTVApp) {
                                            if (q2.getLink() == deviceUri && q2.getName() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
    }
}
