/*
 * Builds the cast playback control screen and connects it to the current cast session.
 * onCreateView inflates the binding, attaches CastControlViewModel, and wires the play/pause,
 * rewind and fast-forward buttons along with the volume and progress seek bars. It then primes the
 * view model from the shared SessionState: volume, a volume subscription, duration, play state and
 * a play-state subscription, followed by startUpdates. Every session call is skipped when the
 * connected device, its capability or the media control is null. Afterwards it requests an
 * interstitial whose callbacks act only while the activity exists and is not finishing. onDestroy
 * calls unsubscribe on the same view model.
 */
package solmenia.app.tvremote.ui.fragments.sellero;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.e;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.VolumeControl;
import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.tvremote.application.RemoteApplication;
import solmenia.app.tvremote.helpers.admob.AdMobHelper;
import solmenia.app.tvremote.ui.activities.MainActivity;

import ads.AdController;
import ads.PostAdHelper;

import bindings.FragmentCastControlBinding;

import controllisteners.CastControlClickListener;
import controllisteners.PlayerSeekBarListener;
import controllisteners.VolumeSeekBarListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import samsung.tv.remote.mirror.R;

import session.SessionState;

import utils.TextUtil;

import viewmodels.CastControlViewModel;

public final class SelleRoFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created on first use, which is the setViewModel call in onCreateView; onDestroy later
     * reaches the same instance through getViewModel.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelSupplier());
    public FragmentCastControlBinding binding;

    /**
     * Each call goes through the Lazy, so every caller, including the listeners given this
     * fragment, sees the same CastControlViewModel.
     */
    public final CastControlViewModel getViewModel() {
        return (CastControlViewModel) this.viewModelLazy.getValue();
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewDataBinding viewDataBinding;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        int i = FragmentCastControlBinding.DEFAULT_FLAG;
        DataBinderMapperImpl dataBinderMapperImpl = DataBindingUtil.sMapper;
        // Inflates R.layout.fragment_cast_control without attaching it to the container and
        // without a binding component; the fragment manager adds the root.
        FragmentCastControlBinding fragmentSelleRoBinding = (FragmentCastControlBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_cast_control, viewGroup, false, (Object) null);
        Intrinsics.checkNotNullExpressionValue(fragmentSelleRoBinding, "inflate(inflater, container, false)");
        this.binding = fragmentSelleRoBinding;
        fragmentSelleRoBinding.setViewModel(getViewModel());
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 != null) {
            // With the view's lifecycle owner set, LiveData used in layout expressions updates the
            // views only while this view is alive.
            viewDataBinding2.setLifecycleOwner(getViewLifecycleOwner());
            FragmentCastControlBinding fragmentSelleRoBinding2 = this.binding;
            if (fragmentSelleRoBinding2 != null) {
                // The index picks the action: 0 play/pause, 1 rewind, 2 fast forward.
                fragmentSelleRoBinding2.playPauseButton.setOnClickListener(new CastControlClickListener(this, 0));
                FragmentCastControlBinding fragmentSelleRoBinding3 = this.binding;
                if (fragmentSelleRoBinding3 != null) {
                    fragmentSelleRoBinding3.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
                    FragmentCastControlBinding fragmentSelleRoBinding4 = this.binding;
                    if (fragmentSelleRoBinding4 != null) {
                        fragmentSelleRoBinding4.progressSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
                        FragmentCastControlBinding fragmentSelleRoBinding5 = this.binding;
                        if (fragmentSelleRoBinding5 != null) {
                            fragmentSelleRoBinding5.rewindButton.setOnClickListener(new CastControlClickListener(this, 1));
                            FragmentCastControlBinding fragmentSelleRoBinding6 = this.binding;
                            if (fragmentSelleRoBinding6 != null) {
                                fragmentSelleRoBinding6.fastForwardButton.setOnClickListener(new CastControlClickListener(this, 2));
                                CastControlViewModel viewModel = getViewModel();
                                VolumeControl volumeControl = null;
                                // Use the cached volume if there is one, otherwise ask the device for it
                                Integer cachedVolume = SessionState.cachedVolume;
                                // Example: with no cached volume and a device that exposes
                                // VolumeControl, getVolume reports asynchronously to
                                // volumeListener; with a cached value such as 30, that value goes
                                // straight to viewModel.volume through k and the device is not
                                // asked.
                                if (cachedVolume == null) {
                                    ConnectableDevice connectableDevice = SessionState.connectedDevice;
                                    if (connectableDevice != null) {
                                        volumeControl = (VolumeControl) connectableDevice.getCapability(VolumeControl.class);
                                    }
                                    if (volumeControl != null) {
                                        volumeControl.getVolume(viewModel.volumeListener);
                                    }
                                } else {
                                    viewModel.volume.k(cachedVolume);
                                }
                                // Reset and looked up again so that subscribeVolume runs in both
                                // branches, including when the cached volume was used.
                                volumeControl = null;
                                ConnectableDevice connectableDevice2 = SessionState.connectedDevice;
                                if (connectableDevice2 != null) {
                                    volumeControl = (VolumeControl) connectableDevice2.getCapability(VolumeControl.class);
                                }
                                if (volumeControl != null) {
                                    // The one-off read and the subscription both report to the
                                    // same volumeListener.
                                    volumeControl.subscribeVolume(viewModel.volumeListener);
                                }
                                MediaControl mediaControl = SessionState.mediaControl;
                                if (mediaControl != null) {
                                    // The duration is requested once here and is not subscribed
                                    // to.
                                    mediaControl.getDuration(viewModel.durationListener);
                                }
                                MediaControl mediaControl2 = SessionState.mediaControl;
                                if (mediaControl2 != null) {
                                    // The current play state is read once, then the subscription
                                    // below delivers later changes to the same listener.
                                    mediaControl2.getPlayState(viewModel.playStateListener);
                                }
                                MediaControl mediaControl3 = SessionState.mediaControl;
                                if (mediaControl3 != null) {
                                    mediaControl3.subscribePlayState(viewModel.playStateListener);
                                    // Set only when the subscription was actually made, so the
                                    // view model can tell whether a play-state subscription
                                    // exists.
                                    viewModel.isSubscribedToPlayState = true;
                                }
                                // Called after all listeners are registered.
                                viewModel.startUpdates();
                                AdMobHelper adMobHelper = AdMobHelper.instance;
                                if (adMobHelper != null) {
                                    FragmentActivity requireActivity = requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                    // Nothing is requested when the helper is null; the anonymous
                                    // listener keeps a reference to this fragment until the ad
                                    // calls back.
                                    adMobHelper.showInterstitial(requireActivity, true, new AdMobHelper.AdListener() {
                                        @Override
                                        public final void onAdClosed() {
                                            // The ad can call back after the fragment has
                                            // detached; checking getActivity first keeps
                                            // requireActivity from throwing IllegalStateException.
                                            if (SelleRoFragment.this.getActivity() != null) {
                                                Activity activity = SelleRoFragment.this.getActivity();
                                                Intrinsics.checkNotNull(activity);
                                                if (!activity.isFinishing()) {
                                                    FragmentActivity requireActivity = SelleRoFragment.this.requireActivity();
                                                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                                    PostAdHelper.onAdClosed(requireActivity, null);
                                                }
                                            }
                                        }

                                        @Override
                                        public final void onAdFinished() {
                                            MainActivity mainActivity;
                                            if (SelleRoFragment.this.getActivity() != null) {
                                                Activity activity = SelleRoFragment.this.getActivity();
                                                Intrinsics.checkNotNull(activity);
                                                if (!activity.isFinishing()) {
                                                    // The analytics event name is cut from the string
                                                    // literal by TextUtil.substring, and the empty
                                                    // Bundle sends no parameters.
                                                    String substring = TextUtil.substring(40, 23, "zz_show_upgrade_instead", 0, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                                    Bundle bundle = new Bundle();
                                                    RemoteApplication remoteApplication = RemoteApplication.instance;
                                                    FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
                                                    // When analytics is null this throws instead, so no
                                                    // event is logged, no premium screen opens and
                                                    // lastShownTime is not updated.
                                                    if (firebaseAnalytics != null) {
                                                        firebaseAnalytics.logEvent(substring, bundle);
                                                        FragmentActivity requireActivity = SelleRoFragment.this.requireActivity();
                                                        if (requireActivity instanceof MainActivity) {
                                                            mainActivity = (MainActivity) requireActivity;
                                                        } else {
                                                            mainActivity = null;
                                                        }
                                                        // The premium screen opens only when the host is a
                                                        // MainActivity and e.i returns false for
                                                        // AdController.premiumStatus.
                                                        if (mainActivity != null && !e.i(AdController.premiumStatus)) {
                                                            MainActivity.openPremiumActivityWithDefaults(mainActivity, false, 0, 6);
                                                        }
                                                        AdMobHelper adMobHelper = AdMobHelper.instance;
                                                        if (adMobHelper != null) {
                                                            // Stores the wall-clock time in milliseconds at
                                                            // which the ad finished; it is reached only after
                                                            // the event was logged.
                                                            adMobHelper.lastShownTime = System.currentTimeMillis();
                                                            return;
                                                        }
                                                        return;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                                    throw null;
                                                }
                                            }
                                        }
                                    });
                                }
                                ViewDataBinding viewDataBinding3 = this.binding;
                                if (viewDataBinding3 != null) {
                                    viewDataBinding = viewDataBinding3;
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
        // mRoot is the inflated root view, which becomes the fragment's view.
        View viewDataBinding4 = viewDataBinding.mRoot;
        Intrinsics.checkNotNullExpressionValue(viewDataBinding4, "binding.root");
        return viewDataBinding4;
    }

    public final void onDestroy() {
        super.onDestroy();
        // Runs when the fragment itself is destroyed, not in onDestroyView, so it happens once per
        // fragment even if the view is recreated several times.
        getViewModel().unsubscribe();
    }

    /**
     * Function0 factory for LazyKt.lazy; super(0) declares an arity of zero.
     */
    public final class ViewModelSupplier extends Lambda<CastControlViewModel> implements Function0<CastControlViewModel> {
        public ViewModelSupplier() {
            super(0);
        }

        @Override
        public final CastControlViewModel invoke() {
            // Builds CastControlViewModel through its no-argument constructor, or returns the
            // instance already held in this fragment's ViewModelStore.
            return (CastControlViewModel) new ViewModelProvider(SelleRoFragment.this, new ViewModelProvider.NewInstanceFactory()).get(CastControlViewModel.class);
        }
    }
}
