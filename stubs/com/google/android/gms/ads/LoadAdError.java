// Stands in for Google Mobile Ads' LoadAdError (play-services-ads cannot be assembled here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
