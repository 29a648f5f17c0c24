// Stands in for Google Mobile Ads' FullScreenContentCallback (play-services-ads cannot be assembled here): hears a
// full-screen ad show, fail to show and close.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
