// Stands in for Google Mobile Ads' AdListener (play-services-ads cannot be assembled here): hears a banner or native
// ad load or fail.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
