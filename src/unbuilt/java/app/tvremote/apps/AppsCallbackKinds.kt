// Parts of app/tvremote/apps/AppsCallback.kt that wait for the issues of the other TV kinds (Samsung, LG,
// Sony, Vizio; Android TV's are built): their models (SsApp, LGApp, VizioApp, AndroidTVApp; Sony's branches are back) and MainActivity's
// launch members for them (launchApp, launchAppWithLauncher, launchAppById, sendAppUri, launchVizioApp, sendDeepLink)
// are not built yet. AppsCallback's five type chains (id 0: launch; id 1: the old favourite flag, the tapped app's id
// and name, the favourites search, the other-apps search) keep their RokuChannel branch; each kind's branches go back
// into them as they were, in this order (SsApp before RokuChannel, the others after it), when its kind builds. Mend as
// the Roku branches were mended: Kotlin properties for the models' getX()/setFavorite(x)/isFavorite(), the analytics
// event name cut in place, RemoteApplication.instance for AnalyticsHolder.current.
package app.tvremote.apps

import android.os.Bundle
import com.bumptech.glide.AnalyticsHolder
import solmenia.app.tvremote.model.LGApp
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.model.VizioApp
import solmenia.app.tvremote.ui.activity.MainActivity
import app.util.StringUtils

class AppsCallbackKinds {
    fun chain1() {  // launch (id 0)
        // before the RokuChannel branch:
                    if (reloadedApps is SsApp) {
                        (fragment.listener as MainActivity?)?.launchApp(reloadedApps)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
        // after the RokuChannel branch:
                    } else if (reloadedApps is LGApp) {
                        (fragment.listener as MainActivity?)?.launchAppWithLauncher(reloadedApps.getId())
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is VizioApp) {
                        (fragment.listener as MainActivity?)?.launchVizioApp(reloadedApps)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
    }

    fun chain36() {  // old favourite flag (id 1)
        // before the RokuChannel branch:
                    if (app is SsApp) {
                        oldFavorite = app.isFavorite
        // after the RokuChannel branch:
                    } else if (app is LGApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is VizioApp) {
                        oldFavorite = app.isFavorite
    }

    fun chain53() {  // tapped app id and name (id 1)
        // before the RokuChannel branch:
                            if (anEx is SsApp) {
                                deviceUri = anEx.getAppId()
                                appType = anEx.getName()
                                notThisPackage = anEx.isFavorite()
                                // Flips the flag on the displayed object. notThisPackage keeps the
                                // old value and picks the branch below: true removes the favorite,
                                // false adds it.
                                anEx.setFavorite(notThisPackage == false)
        // after the RokuChannel branch:
                            } else if (anEx is LGApp) {
                                deviceUri = anEx.getId()
                                appType = anEx.getTitle()
                                notThisPackage = anEx.isFavorite()
                                anEx.setFavorite(notThisPackage == false)
                            } else if (anEx is VizioApp) {
                                deviceUri = anEx.getAppId()
                                appType = anEx.getName()
                                notThisPackage = anEx.isFavorite()
                                anEx.setFavorite(notThisPackage == false)
    }

    fun chain91() {  // favourites search (id 1)
        // before the RokuChannel branch:
                                    if (q is SsApp) {
                                        if (q.getAppId() == deviceUri && q.getName() == appType) {
                                            break
                                        }
        // after the RokuChannel branch:
                                    } else if (q is LGApp) {
                                        if (q.getId() == deviceUri && q.getTitle() == appType) {
                                            break
                                        }
                                    } else if (q is VizioApp) {
                                        if (q.getAppId() == deviceUri && q.getName() == appType) {
                                            break
                                        }
    }

    fun chain120() {  // other-apps search (id 1)
        // before the RokuChannel branch:
                                        if (q2 is SsApp) {
                                            if (q2.getAppId() == deviceUri && q2.getName() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
        // after the RokuChannel branch:
                                        } else if (q2 is LGApp) {
                                            if (q2.getId() == deviceUri && q2.getTitle() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
                                        } else if (q2 is VizioApp) {
                                            if (q2.getAppId() == deviceUri && q2.getName() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
    }
}
