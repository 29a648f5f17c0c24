// Stands in for the Mobile Ads SDK's native ad (com.google.android.gms.ads.nativead.NativeAd; the SDK is not served):
// the casts menu and the apps list show one (handed to TemplateView); AdLoader brings them. No member is read.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
