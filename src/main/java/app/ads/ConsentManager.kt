/*
 * Holds the User Messaging Platform consent information for the whole process. Every ad manager
 * checks consentInformation.canRequestAds() before loading, and gatherConsent starts a
 * consent-info update from an activity. A single instance is created lazily with double-checked
 * locking.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.callbacks.ConsentCallback
import app.ui.ConsentAdListener
import app.ui.auth.MultiCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentManager private constructor(context: Context) {
    /**
     * Read from the context passed to the first getInstance call; later contexts are ignored.
     */
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
        get() = consentInformation.privacyOptionsRequirementStatus

    /**
     * Asks for the consent information; where consent is required the form shows (MultiCallback kind 6). The callback
     * hears the end, a failed request included (ConsentAdListener).
     */
    fun gatherConsent(activity: Activity, callback: ConsentCallback) {
        consentInformation.requestConsentInfoUpdate(
            activity, ConsentRequestParameters.Builder().build(), MultiCallback(activity, callback), ConsentAdListener(callback)
        )
    }

    companion object {
        /**
         * Volatile, so a thread's unlocked first read sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: ConsentManager? = null

        fun getInstance(context: Context): ConsentManager {
            // The fast path takes no lock; the second check inside the lock means two racing
            // callers still create only one instance.
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also {
                    instance = it
                }
            }
        }
    }
}
