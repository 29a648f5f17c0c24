// Stands in for the User Messaging Platform (UMP is not served). With no consent service here, the consent state stays
// unknown: ads may not be requested.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation UNKNOWN = () -> false;

    public static ConsentInformation getConsentInformation(Context context) {
        return UNKNOWN;
    }
}
