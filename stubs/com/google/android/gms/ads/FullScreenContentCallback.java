// Stands in for Google Mobile Ads' FullScreenContentCallback (play-services-ads cannot be assembled here): hears a
// full-screen ad show, fail to show and close.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    /** The stand-in ads' show: on the main thread the ad shows nothing and is closed at once. */
    public static void showAndClose(FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
