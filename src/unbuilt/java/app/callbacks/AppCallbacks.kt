/*
 * Gathers many single-method callbacks in one class. Speech-recognition results become text typed
 * on the connected TV, Firebase and Crashlytics hooks forward to library helpers, transition
 * events are replayed on a listener, and review-info loading is stored and logged to analytics.
 * then, a, extract and onFailure branch on which, while onResult, both apply overrides,
 * countLength and onComplete act the same for every value. Several overrides cast their untyped
 * argument to the type they expect, so a wrong argument type throws ClassCastException.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable

import androidx.transition.Transition
import androidx.transition.x_2

import com.bumptech.glide.d_2
import com.connectsdk.service.capability.TextInputControl
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import billing.BillingResponse
import app.tvremote.samsung.SamsungRemoteSession
import app.pairing.SonyRemoteState
import app.tvremote.actions.VizioPairingManager
import app.firetv.pairing.FireTVManager
import app.tvremote.webos.RemoteCommands
import app.remote.TypeTextAction
import result.LaunchResult
import result.ResultCallback
import tvcast.AppState
import ui.AppDialogs
import launch.DispatcherProvider
import launch.LaunchersKt
import contexts.CoroutineContexts
import util.StringUtils

// Multi-purpose callback; [which] selects what the shared overrides do.
class AppCallbacks(
        val which: Int
) : ResultCallback,
        x_2,
        ShapeAppearanceModel.CornerSizeUnaryOperator,
        TextInputLayout.LengthCounter,
        LibraryVersionComponent.VersionExtractor<Any?>,
        OnFailureListener,
        Transformer<Any?, Any?>,
        SuccessContinuation<Any?, Any?>,
        OnCompleteListener<Any?>
{

    /**
     * Handles a recognizer result: a non-OK code, missing data, a missing results list or an empty
     * list all return without sending anything; otherwise only the first entry of the list is
     * sent.
     */
    override fun onResult(p0: Any) {
        val result = p0 as LaunchResult

        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return
            val texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) ?: return

            if (texts.isEmpty()) return

            val text = texts[0]

            // The checks run in this order, so the first matching platform wins and
            // SamsungRemoteSession receives the text for every state not matched above it.
            if (AppState.isTvcast()) {
                // Typing is started in a coroutine scope built from a new job and the provided
                // dispatcher; only this branch logs an analytics event.
                LaunchersKt.launchDefault(LaunchersKt.scopeOf(
                    CoroutineContexts.combine(
                        LaunchersKt.newJob(), DispatcherProvider.dispatcher
                    )
                ), null, null, TypeTextAction(text, null), 3)

                val bundle = Bundle()
                // The second argument matches the event name's length: 12 here, 20 and 25 for the
                // review events below.
                val eventName = StringUtils.truncate(40, 12, 0, "zz_send_text", "substring(...)")
                d_2.C().firebaseAnalytics.logEvent(eventName, bundle)

            } else if (AppState.isFireTv()) {
                FireTVManager.sendText(text)

            } else if (AppState.isWebOs()) {

                // Subscribes to text-input status before sending; if no device is connected or it
                // lacks TextInputControl the chain stops, but the text is still sent.
                AppState.connectedDevice
                    ?.getCapability(TextInputControl::class.java)
                    ?.subscribeTextInputStatus(null)

                RemoteCommands.sendText(text)

            } else {
                if (AppState.isSony) {
                    SonyRemoteState.sendText(text)

                } else if (AppState.isVizio) {
                    VizioPairingManager.sendText(text)

                } else {
                    SamsungRemoteSession.sendText(text)
                }
            }
        }
    }

    /**
     * Ignores which and passes the corner size straight to the helper.
     */
    override fun apply(p0: CornerSize): CornerSize {
        return MaskableFrameLayout.a(p0)
    }

    /**
     * which 15 takes a ConfigContainer while 16 and every other value take a FetchResponse; a
     * mismatched argument throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> {
        when (this.which) {
            15 -> return FirebaseRemoteConfig.c(p0 as ConfigContainer) as Task<Any?>
            16 -> return FirebaseRemoteConfig.e(p0 as ConfigFetchHandler.FetchResponse) as Task<Any?>
            else -> return FirebaseRemoteConfig.f(p0 as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }

    /**
     * which 2 to 5 select start, end, cancel and pause; any other value, including 0 or 16,
     * resumes the transition. Start and end also pass the boolean flag, the rest drop it.
     */
    override fun a(p0: Transition.TransitionListener, p1: Transition, p2: Boolean) {
        when (this.which) {
            2 -> p0.onTransitionStart(p1, p2)
            3 -> p0.onTransitionEnd(p1, p2)
            4 -> p0.onTransitionCancel(p1)
            5 -> p0.onTransitionPause(p1)
            else -> p0.onTransitionResume(p1)
        }
    }

    /**
     * Ignores which; the argument must be a CrashlyticsReport.
     */
    override fun apply(p0: Any?): Any? {
        return DataTransportCrashlyticsReportSender.a(p0 as CrashlyticsReport)
    }

    /**
     * The argument must be a Context; which 9, 10 and 11 pick distinct helpers and any other value
     * falls back to FirebaseCommonRegistrar.a.
     */
    override fun extract(p0: Any?): String {
        val ctx = p0 as Context

        return when (this.which) {
            9 -> FirebaseCommonRegistrar.c(ctx)
            10 -> FirebaseCommonRegistrar.b(ctx)
            11 -> FirebaseCommonRegistrar.d(ctx)
            else -> FirebaseCommonRegistrar.a(ctx)
        }
    }

    /**
     * which 13 reports the exception to Crashlytics; every other value ignores the exception and
     * only logs the review-info failure event.
     */
    override fun onFailure(e: Exception) {
        when (this.which) {
            13 -> FirebaseCrashlytics.a(e)
            else -> {
                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 25, 0, "zz_reviewinfo_load_failed", "substring(...)")
                val analytics = d_2.C().firebaseAnalytics
                analytics.logEvent(eventName, bundle)
            }
        }
    }

    override fun countLength(p0: Editable?): Int {
        return TextInputLayout.b(p0)
    }

    /**
     * Ignores which; a successful task stores its result as the shared ReviewInfo before logging,
     * while a failed one leaves the stored value untouched and logs the failure event instead.
     */
    override fun onComplete(p0: Task<Any?>) {
        val bundle: Bundle
        val eventName: String
        val analytics: FirebaseAnalytics

        if (p0.isSuccessful) {
            AppDialogs.reviewInfo = p0.result as ReviewInfo

            bundle = Bundle()
            eventName = StringUtils.truncate(40, 20, 0, "zz_reviewinfo_loaded", "substring(...)")
            analytics = d_2.C().firebaseAnalytics
        } else {
            bundle = Bundle()
            eventName = StringUtils.truncate(40, 25, 0, "zz_reviewinfo_load_failed", "substring(...)")
            analytics = d_2.C().firebaseAnalytics
        }

        analytics.logEvent(eventName, bundle)
    }

    companion object {
        @JvmStatic
        fun checkBillingResult(billingResult: BillingResponse) {
            if (billingResult.responseCode != 0) {
                val msg = "acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}"
            }
        }
    }
}
