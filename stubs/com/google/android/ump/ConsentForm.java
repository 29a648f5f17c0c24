// Stands in for the User Messaging Platform's consent form (UMP is not served). It draws nothing: the form stays open
// over its activity until the user answers it, which a test does with answer(); then consent is obtained, kept, and
// the form's listener hears that it closed.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    private static Activity activity;
    private static OnConsentFormDismissedListener listener;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /**
     * This is static here, not a form instance's method, so only one form is open at a time, and a
     * second show replaces the first one's listener.
     */
    static void show(Activity over, OnConsentFormDismissedListener dismissedListener) {
        activity = over;
        listener = dismissedListener;
    }

    /** The activity the open form shows over, or null when no form is open. */
    public static Activity showingOver() {
        return activity;
    }

    /** The user answers the open form. */
    public static void answer() {
        UserMessagingPlatform.preferences().edit().putBoolean("answered", true).commit();
        OnConsentFormDismissedListener dismissedListener = listener;
        activity = null;
        listener = null;
        dismissedListener.onConsentFormDismissed(null);
    }
}
