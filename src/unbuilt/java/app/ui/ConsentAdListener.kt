package app.ui

import app.ads.InterstitialAdManager
import app.callbacks.ConsentFailureCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import events.BillingUpdateEvent
import y8.d_2

/**
 * One listener serves three callback kinds, so callback must be the type each method casts to, or
 * that method throws ClassCastException.
 */
class ConsentAdListener(val callback: Any) :
    OnCompleteListener<Any> ,
    NativeAd.OnNativeAdLoadedListener ,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onComplete(task: Task<Any>) {
        (callback as RemoteConfigHolder).fetchValues()
        BillingUpdateEvent().let { event -> d_2.b().e(event) }
    }

    override fun onConsentInfoUpdateFailure(error: FormError?) {
        (callback as ConsentFailureCallback).invoke()
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val manager = callback as InterstitialAdManager
        // Clearing first keeps only the most recently loaded native ad.
        manager.pendingRequests.clear()
        manager.pendingRequests.add(element = (nativeAd))
    }
}
