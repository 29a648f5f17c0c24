/*
 * Builds the casting menu screen and its ad and billing hooks. onCreateView inflates the binding,
 * attaches the lazily created CastsViewModel and takes the billing manager from the application
 * singleton. For non-premium users it shows the first pending native ad, then gives each of ten
 * tiles its own CastsClickListener and observes the subscription state for the lifetime of the
 * view. onResume shows an interstitial unless the view model or the application has set
 * skipNextAd, then clears both flags, so each flag suppresses a single resume. onAttach and
 * onDetach keep castsListener pointing at the host while the host implements RemoteHost.
 */
package solmenia.app.tvremote.ui.fragment.casts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.ads.nativetemplates.TemplateView;

import solmenia.app.tvremote.R;
import solmenia.app.tvremote.application.RemoteApplication;

import app.ads.InterstitialAdManager;
import app.callbacks.ObserverWrapper;
import app.callbacks.ResultHandler;
import app.ui.PremiumStatus;
import app.ui.binding.CastsFragmentBinding;

import billing.BillingManager;

import casts.CastsClickListener;
import casts.CastsViewModel;

import host.RemoteHost;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastsFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Nothing is created until the first getValue, which happens in onCreateView. The provider is
     * scoped to this fragment, so every later getValue, including the ones in onResume, returns
     * the same CastsViewModel, and a skipNextAd flag set on it is still visible when the fragment
     * resumes.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelSupplier());
    /**
     * Assigned in onCreateView and read a few lines later to observe the subscription state; a
     * null value there throws an uninitialized-property exception.
     */
    public BillingManager billingClientLifecycle;
    /**
     * Holds the host only between onAttach and onDetach, and only if the host implements
     * RemoteHost; otherwise it is null.
     */
    public RemoteHost castsListener;
    public CastsFragmentBinding binding;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        CastsFragmentBinding castsFragmentBinding;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        int i = CastsFragmentBinding.DEFAULT_FLAG;
        // Passing false for attachToParent leaves it to the fragment manager to add the returned
        // root to the container; passing true would attach the root a second time.
        CastsFragmentBinding castsFragmentBinding2 = CastsFragmentBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(castsFragmentBinding2, "inflate(inflater, container, false)");
        this.binding = castsFragmentBinding2;
        // This is the first read of viewModelLazy, so the view model is created here if it does
        // not exist yet.
        CastsViewModel viewModel = (CastsViewModel) this.viewModelLazy.getValue();
        castsFragmentBinding2.setViewModel(viewModel);
        RemoteApplication remoteApplication = RemoteApplication.instance;
        this.billingClientLifecycle = RemoteApplication.Companion.getInstance().getBillingClientLifecycle();
        // Show the first loaded native ad for non-premium users
        if (!PremiumStatus.Companion.getInstance().isUpgraded()) {
            InterstitialAdManager adMobHelper = InterstitialAdManager.Companion.getInstance();
            // If InterstitialAdManager.instance is null at this point, checkNotNull throws
            // NullPointerException. The helper therefore has to exist before this view is created
            // whenever the app is not premium.
            Intrinsics.checkNotNull(adMobHelper);
            // Only the ad at index 0 is used; with an empty list the container's visibility is
            // left exactly as the layout declares it.
            if (adMobHelper.getPendingRequests().size() > 0) {
                CastsFragmentBinding castsFragmentBinding3 = this.binding;
                if (castsFragmentBinding3 != null) {
                    // 0 is View.VISIBLE.
                    castsFragmentBinding3.nativeAdContainer.setVisibility(0);
                    CastsFragmentBinding castsFragmentBinding4 = this.binding;
                    if (castsFragmentBinding4 != null) {
                        TemplateView templateView = castsFragmentBinding4.nativeAdTemplate;
                        InterstitialAdManager adMobHelper2 = InterstitialAdManager.Companion.getInstance();
                        Intrinsics.checkNotNull(adMobHelper2);
                        // The helper is fetched and null-checked again instead of reusing
                        // adMobHelper; the same list is read a second time to get the ad.
                        templateView.setNativeAd(adMobHelper2.getPendingRequests().get(0));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        CastsFragmentBinding castsFragmentBinding5 = this.binding;
        if (castsFragmentBinding5 != null) {
            // Each tile gets its own listener instance holding this fragment and a distinct index:
            // 0 for screen mirroring, then photos, videos, audios, YouTube, web videos, Google
            // Photos, Google Drive and premium, up to 9 for image search.
            castsFragmentBinding5.screenMirroringButton.setOnClickListener(new CastsClickListener(this, 0));
            CastsFragmentBinding castsFragmentBinding6 = this.binding;
            if (castsFragmentBinding6 != null) {
                castsFragmentBinding6.photosButton.setOnClickListener(new CastsClickListener(this, 1));
                CastsFragmentBinding castsFragmentBinding7 = this.binding;
                if (castsFragmentBinding7 != null) {
                    castsFragmentBinding7.videosButton.setOnClickListener(new CastsClickListener(this, 2));
                    CastsFragmentBinding castsFragmentBinding8 = this.binding;
                    if (castsFragmentBinding8 != null) {
                        castsFragmentBinding8.audiosButton.setOnClickListener(new CastsClickListener(this, 3));
                        CastsFragmentBinding castsFragmentBinding9 = this.binding;
                        if (castsFragmentBinding9 != null) {
                            castsFragmentBinding9.youtubeButton.setOnClickListener(new CastsClickListener(this, 4));
                            CastsFragmentBinding castsFragmentBinding10 = this.binding;
                            if (castsFragmentBinding10 != null) {
                                castsFragmentBinding10.webVideosButton.setOnClickListener(new CastsClickListener(this, 5));
                                CastsFragmentBinding castsFragmentBinding11 = this.binding;
                                if (castsFragmentBinding11 != null) {
                                    castsFragmentBinding11.googlePhotosButton.setOnClickListener(new CastsClickListener(this, 6));
                                    CastsFragmentBinding castsFragmentBinding12 = this.binding;
                                    if (castsFragmentBinding12 != null) {
                                        castsFragmentBinding12.googleDriveButton.setOnClickListener(new CastsClickListener(this, 7));
                                        CastsFragmentBinding castsFragmentBinding13 = this.binding;
                                        if (castsFragmentBinding13 != null) {
                                            castsFragmentBinding13.premiumButton.setOnClickListener(new CastsClickListener(this, 8));
                                            // The image search tile is outside the binding: it is found by its id.
                                            castsFragmentBinding13.getRoot().findViewById(R.id.image_search_button).setOnClickListener(new CastsClickListener(this, 9));
                                            BillingManager billingClientLifecycle = this.billingClientLifecycle;
                                            if (billingClientLifecycle != null) {
                                                // Using getViewLifecycleOwner removes the observer
                                                // when the view is destroyed, so a recreated view
                                                // adds a fresh observer rather than stacking a
                                                // second one on the same LiveData.
                                                billingClientLifecycle.getSubscribedState().observe(getViewLifecycleOwner(), new ObserverWrapper<>(14, new ResultHandler(this, 3)));
                                                CastsFragmentBinding castsFragmentBinding14 = this.binding;
                                                if (castsFragmentBinding14 != null) {
                                                    castsFragmentBinding = castsFragmentBinding14;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                // Reached only when the application returned no
                                                // billing manager in onCreateView.
                                                Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The root returned here becomes the fragment's view.
        View viewDataBinding = castsFragmentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "binding.root");
        return viewDataBinding;
    }

    /**
     * Example: if the view model's flag is true and the application's flag is false, no
     * interstitial is shown, both flags are reset, and the next resume shows the ad.
     */
    public final void onResume() {
        super.onResume();
        // Show an interstitial unless either flag asks to skip it once
        if (!((CastsViewModel) this.viewModelLazy.getValue()).skipNextAd) {
            RemoteApplication remoteApplication = RemoteApplication.instance;
            // true ^ flag is the same as !flag.
            if (true ^ RemoteApplication.Companion.getInstance().skipNextAd) {
                InterstitialAdManager adMobHelper = InterstitialAdManager.Companion.getInstance();
                // Unlike onCreateView, a missing helper here simply skips the ad instead of
                // throwing.
                if (adMobHelper != null) {
                    FragmentActivity requireActivity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    adMobHelper.showInterstitial(requireActivity, false, null);
                }
            }
        }
        ((CastsViewModel) this.viewModelLazy.getValue()).skipNextAd = false;
        RemoteApplication remoteApplication2 = RemoteApplication.instance;
        RemoteApplication.Companion.getInstance().skipNextAd = false;
    }

    /**
     * Function0 factory handed to LazyKt.lazy; super(0) declares an arity of zero.
     */
    public final class ViewModelSupplier extends Lambda<CastsViewModel> implements Function0<CastsViewModel> {
        public ViewModelSupplier() {
            super(0);
        }

        @Override
        public final CastsViewModel invoke() {
            // NewInstanceFactory builds CastsViewModel through its no-argument constructor; get
            // returns the instance already held in this fragment's ViewModelStore if there is one.
            return (CastsViewModel) new ViewModelProvider(CastsFragment.this, new ViewModelProvider.NewInstanceFactory()).get(CastsViewModel.class);
        }
    }

    /**
     * A context that does not implement RemoteHost leaves the field untouched rather than
     * setting it to null.
     */
    public final void onAttach(Context context) {
        RemoteHost castsListener;
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Only a RemoteHost host is stored; any other context produces null, which the check below
        // ignores.
        if (context instanceof RemoteHost) {
            castsListener = (RemoteHost) context;
        } else {
            castsListener = null;
        }
        if (castsListener != null) {
            this.castsListener = castsListener;
        }
    }

    public final void onDetach() {
        super.onDetach();
        // Dropping the reference on detach stops the fragment from keeping the activity reachable
        // after it is gone.
        this.castsListener = null;
    }
}
