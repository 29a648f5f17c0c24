/*
 * Loads an app open ad and shows it when onStart is called. The constructor registers the manager
 * for activity callbacks, which keep currentActivity pointing at the latest started or resumed
 * activity, and passes it to ProcessLifecycleOwner. onStart shows the cached ad on that activity
 * when every condition holds, and otherwise starts a new load. The loaded ad and its load time are
 * fields shared with the load callback, and an ad loaded four hours ago or earlier counts as
 * unavailable.
 */
package solmenia.app.tvremote.helpers.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.e;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.tvremote.application.RemoteApplication;

import java.util.Date;

import m5.AdController;
import m5.AppConfig;
import m5.PreferenceStore;

import n5.FullScreenAdCallback;

import za.Intrinsics;

/** Applies lifecycle callbacks to load and show app open ads. */
public final class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares it; onStart will not show an ad while it is true.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    /**
     * Written together with loadTimeMillis by the load callback and read by isAdAvailable.
     */
    public AppOpenAd loadedAd = null;
    public final RemoteApplication application;
    public Activity currentActivity;
    public long loadTimeMillis = 0L;

    public AppOpenManager(RemoteApplication app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.k.g.a(this);
    }

    public final boolean isAdAvailable() {
        // 14,400,000 ms is four hours, and the comparison is strict: an ad loaded at time t is
        // still usable at t plus 3 h 59 min but not at t plus 4 h.
        return loadedAd != null && ((new Date().getTime() - loadTimeMillis) < 14400000L);
    }

    public final void loadAd() {

        // Skips loading when a fresh ad is cached, when AdController has no instance, or when e.i
        // on the AdController companion returns true.
        if (isAdAvailable() || AdController.Companion.getInstance() == null || e.i(AdController.Companion)) {
            return;
        }

        // A successful load stores the ad and stamps its load time; a failed load leaves both
        // fields unchanged, so the next onStart that cannot show calls loadAd again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(AppOpenAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                loadedAd = ad;
                loadTimeMillis = new Date().getTime();
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(request, "Builder().build()");

        // Loads with the application context and the ad unit id from AppConfig; the result arrives
        // later through loadCallback.
        AppOpenAd.load(this.application, AppConfig.Companion.getInstance().appOpenAdUnitId, request, 1, loadCallback);
    }

    @Override
    public final void a(LifecycleOwner owner) {}

    @Override
    public final void onStart(LifecycleOwner owner) {

        // Starts from "an ad is cached and none is showing", then clears the flag for each check
        // below that fails.
        boolean shouldShowAdConfigs = !isShowingAd && isAdAvailable();

        if (AdController.Companion.getInstance() == null || e.i(AdController.Companion)) {
            shouldShowAdConfigs = false;
        }

        // AdsManager must exist and its canShowAd must return true.
        AdsManager currentManager = AdsManager.instance;
        if (currentManager == null || !currentManager.canShowAd()) {
            shouldShowAdConfigs = false;
        }

        // Creates the preference store if needed; if the stored main_activity_alive value comes
        // back null, checkNotNull throws.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore();
        }
        PreferenceStore preferenceStore = PreferenceStore.instance;
        Intrinsics.checkNotNull(preferenceStore);
        final Object mainActivityAlive = preferenceStore.getValue(boolean.class, "main_activity_alive");
        Intrinsics.checkNotNull(mainActivityAlive);

        final AdsManager adsManager;
        // An ad is shown only while main_activity_alive is true and every earlier check passed.
        final boolean shouldShowAd = ((boolean) mainActivityAlive) && shouldShowAdConfigs;

        if (shouldShowAd) {
            Activity activity = currentActivity;
            // With no current activity, neither a show nor a load happens on this start.
            if (activity != null) {
                FullScreenAdCallback fullScreenAdCallback = new FullScreenAdCallback(this, null);
                adsManager = AdsManager.instance;
                Intrinsics.checkNotNull(adsManager);
                // Stamps the moment of showing on AdsManager before the ad is displayed.
                adsManager.lastShowTime = System.currentTimeMillis();

                AppOpenAd ad = loadedAd;
                if (ad != null) {
                    ad.setFullScreenContentCallback(fullScreenAdCallback);
                }

                // loadedAd is non-null here because isAdAvailable returned true when
                // shouldShowAdConfigs was computed.
                loadedAd.show(activity);

                String eventName = "zz_show_app_open_ads";
                // Math.min(40, 20) is 20, so the name is cut to 20 characters;
                // "zz_show_app_open_ads" is exactly 20 long and passes unchanged.
                eventName = eventName.substring(0, Math.min(40, 20));
                Intrinsics.checkNotNullExpressionValue(eventName, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                Bundle bundle = new Bundle();
                FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
                // Throws if the application's firebaseAnalytics property has not been initialized.
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent(eventName, bundle);
            }
        } else {
            // Whenever the show conditions fail, a load is started so that a later start can find
            // a ready ad.
            loadAd();
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {}


    @Override
    public final void onResume() {}

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Clears the reference whichever activity is destroyed, so onStart has no activity to show
        // on until another one starts or resumes.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Resumed and started activities become the target of the next show.
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void c() {}

    @Override
    public final void onStop(LifecycleOwner owner) {}
}
