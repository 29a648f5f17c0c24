/*
 * Routes three unrelated callbacks through one object whose constructor argument is cast to a
 * different type in each handler. A finished task makes the RemoteConfigHolder re-read its values
 * and then posts a BillingUpdateEvent. A consent-info failure invokes the ConsentCallback, and a
 * loaded native ad goes to the InterstitialAdManager.
 */
package app.ui

import app.ads.InterstitialAdManager
import app.callbacks.ConsentCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import events.BillingUpdateEvent
import org.greenrobot.eventbus.EventBus

class ConsentAdListener(val callback: Any) :
    OnCompleteListener<Boolean> ,
    NativeAd.OnNativeAdLoadedListener ,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onComplete(task: Task<Boolean>) {
        (callback as RemoteConfigHolder).fetchValues()
        BillingUpdateEvent().let { event -> EventBus.getDefault().post(event) }
    }

    override fun onConsentInfoUpdateFailure(error: FormError?) {
        (callback as ConsentCallback).invoke()
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val manager = callback as InterstitialAdManager
        // Clearing first leaves only the newest native ad in the pending list.
        manager.pendingRequests.clear()
        manager.pendingRequests.add(element = (nativeAd))
    }
}
