// Stands in for the Mobile Ads SDK's native ad (com.google.android.gms.ads.nativead.NativeAd; the SDK is not served):
// the apps list shows one in its ad row (AppListAdapter's view type 8, handed to TemplateView). No member is called yet.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
