// Stands in for the User Messaging Platform (UMP is not served). There is no consent service here: consent counts as
// required until the user has answered the consent form once; the answer is kept in the app's preferences (as UMP keeps
// its own), and ads may be requested after it. The form shows nothing and waits for its answer (ConsentForm).
package com.google.android.ump;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public boolean canRequestAds() {
            return answered();
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Always succeeds on the main thread and ignores the parameters; UMP asks its server
            // and may call onFailure.
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        // The context is ignored.
        return INFORMATION;
    }

    /** Shows the form while consent is required, else tells the listener at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (answered()) {
            listener.onConsentFormDismissed(null);
        } else {
            ConsentForm.show(activity, listener);
        }
    }

    static SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("user_messaging_platform", Context.MODE_PRIVATE);
    }

    private static boolean answered() {
        return preferences().getBoolean("answered", false);
    }
}
