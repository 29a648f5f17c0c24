// Parts of app/tvremote/apps/AppsCallback.kt that wait for the issue of the other TV kind (Android TV): its model
// (AndroidTVApp; Samsung's, Fire TV's, Sony's, LG's and Vizio's branches are back) and MainActivity's
// launch member for it (sendDeepLink)
// are not built yet. AppsCallback's five type chains (id 0: launch; id 1: the old favourite flag, the tapped app's id
// and name, the favourites search, the other-apps search) keep their SsApp and RokuChannel branches; each kind's
// branches go back into them as they were, after RokuChannel's, when its kind builds. Mend as
// the Roku branches were mended: Kotlin properties for the models' getX()/setFavorite(x)/isFavorite().
// Android TV's branches are built (issue 14, so mended; sendDeepLink is MainActivity's); they stay here as the code wrote them.
package app.tvremote.apps

import android.os.Bundle
import com.bumptech.glide.AnalyticsHolder
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.ui.activity.MainActivity
import app.util.StringUtils

class AppsCallbackKinds {
    fun chain1() {  // launch (id 0)
        // after the RokuChannel branch:
                    } else if (reloadedApps is AndroidTVApp) {
                        (fragment.listener as MainActivity?)?.sendDeepLink(reloadedApps.getLink())
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
    }

    fun chain36() {  // old favourite flag (id 1)
        // after the RokuChannel branch:
                    } else if (app is AndroidTVApp) {
                        oldFavorite = app.isFavorite
    }

    fun chain53() {  // tapped app id and name (id 1)
        // after the RokuChannel branch:
                            } else if (anEx is AndroidTVApp) {
                                deviceUri = anEx.getLink()
                                appType = anEx.getName()
                                notThisPackage = anEx.isFavorite()
                                anEx.setFavorite(notThisPackage == false)
    }

    fun chain91() {  // favourites search (id 1)
        // after the RokuChannel branch:
                                    } else if (q is AndroidTVApp) {
                                        if (q.getLink() == deviceUri && q.getName() == appType) {
                                            break
                                        }
    }

    fun chain120() {  // other-apps search (id 1)
        // after the RokuChannel branch:
                                        } else if (q2 is AndroidTVApp) {
                                            if (q2.getLink() == deviceUri && q2.getName() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
    }
}
