// Stands in for the User Messaging Platform's ConsentInformation (UMP is not served): what the user agreed to.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    /** False while no consent was obtained or found not required. */
    boolean canRequestAds();

    /** Asks whether consent is required where the user is; the answer comes to one of the listeners. */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    /** Whether the user must be offered privacy options: unknown while no consent information was obtained. */
    default PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        // Always UNKNOWN in this stub; UMP reports REQUIRED or NOT_REQUIRED once consent
        // information has been updated.
        return PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    enum PrivacyOptionsRequirementStatus { REQUIRED, UNKNOWN }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
