// Stands in for the User Messaging Platform's ConsentInformation (UMP is not served): what the user agreed to.
package com.google.android.ump;

public interface ConsentInformation {
    /** False while no consent was obtained or found not required. */
    boolean canRequestAds();

    /** Whether the user must be offered privacy options: unknown while no consent information was obtained. */
    default PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    enum PrivacyOptionsRequirementStatus { REQUIRED, UNKNOWN }
}
