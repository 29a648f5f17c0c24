/*
 * AppsTapListener handles a click on the apps screen. Whatever its id, it asks MainActivity to
 * show section 3 and logs the connect-tap analytics event.
 */
package app.tvremote.apps

import android.os.Bundle
import android.view.View
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import com.bumptech.glide.AnalyticsHolder
import util.StringUtils

class AppsTapListener(val fragment: AppsFragment, val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both branches do the same thing, so both ids behave alike. A null listener skips the
        // navigation but still logs the event.
        if (id == 0) {
            // Tap Connect
            val mainActivity = fragment.listener as MainActivity?
            if (mainActivity != null) {
                // Section 3 is passed to MainActivity's static showSection along with the activity
                // instance.
                MainActivity.showSection(mainActivity, 3)
            }
            val b = Bundle()
            val ctapconnect = StringUtils.substring(40, 14, 0, "zz_tap_connect", "substring(...)")
            AnalyticsHolder.current.firebaseAnalytics.logEvent(ctapconnect, b)
        } else {
            // Tap Connect
            val mainActivity1 = fragment.listener as MainActivity?
            if (mainActivity1 != null) {
                MainActivity.showSection(mainActivity1, 3)
            }
            val b = Bundle()
            val ctapconnect = StringUtils.substring(40, 14, 0, "zz_tap_connect", "substring(...)")
            AnalyticsHolder.current.firebaseAnalytics.logEvent(ctapconnect, b)
        }
    }

}
