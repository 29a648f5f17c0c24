// Stands in for com.google.anymote.common.RemoteConfig of the Android TV remote library (not served): who the remote
// is, sent to the TV when the remote session starts.
package com.google.anymote.common;

public class RemoteConfig {
    final String[] fields;

    public RemoteConfig(String model, String vendor, int version, String osVersion, String packageName,
            String appVersion) {
        fields = new String[] {"CONFIG", model, vendor, String.valueOf(version), osVersion, packageName,
                String.valueOf(appVersion)};
    }
}
