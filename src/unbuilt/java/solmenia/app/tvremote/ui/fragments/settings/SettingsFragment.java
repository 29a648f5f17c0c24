/*
 * Builds the settings screen from a data-bound layout backed by a lazily created
 * SettingsViewModel, wires the switch and six rows to listeners, and follows the app-wide billing
 * state. onAttach stores the host as FragmentCallbacks before any view exists. onCreateView binds
 * the view model, attaches the listeners and registers the billing observer against the view
 * lifecycle. onResume hands the stored enabled flag from AppSettings to the view model each time
 * the screen comes back.
 */
package solmenia.app.tvremote.ui.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.w_2;

import callbacks.FragmentCallbacks;

import databinding.FragmentSettingsBinding;

import solmenia.app.tvremote.application.RemoteApplication;
import solmenia.app.tvremote.billing.BillingClientLifecycle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import observer.ObserverAdapter;

import preferences.AppSettings;

import settings.BillingStateCallback;
import settings.SettingsClickListener;
import settings.SwitchCheckedListener;

import viewmodels.SettingsViewModel;

public final class SettingsFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public FragmentSettingsBinding binding;
    public BillingClientLifecycle billingClientLifecycle;
    public FragmentCallbacks callbacks;
    /**
     * Lazy, so the view model is built on the first getValue(), which first happens in
     * onCreateView; later calls return that same instance.
     */
    public final Lazy viewModel;

    // Lazily creates the settings view model scoped to this fragment.
    private static final class SettingsViewModelProvider extends Lambda<SettingsViewModel> implements Function0<SettingsViewModel> {
        final SettingsFragment fragment;

        @Override
        public SettingsViewModel invoke() {
            // NewInstanceFactory builds SettingsViewModel through its no-argument constructor, so
            // that class must keep one.
            return (SettingsViewModel) new ViewModelProvider(this.fragment, new ViewModelProvider.NewInstanceFactory()).get(SettingsViewModel.class);
        }

        public SettingsViewModelProvider(SettingsFragment settingsFragment) {
            super(0);
            this.fragment = settingsFragment;
        }
    }

    public SettingsFragment() {
        this.viewModel = LazyKt.lazy(new SettingsViewModelProvider(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentSettingsBinding inflatedBinding = FragmentSettingsBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflatedBinding;
        inflatedBinding.setViewModel((SettingsViewModel) this.viewModel.getValue());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Must be fetched before the observer registration below, which reads this field.
        this.billingClientLifecycle = RemoteApplication.Companion.getInstance().getBillingClientLifecycle();
        binding.settingSwitch.setOnCheckedChangeListener(new SwitchCheckedListener());
        // Indices do not follow item order: sixthItem gets 0 and firstItem gets 4, so each item
        // must keep its own number if these lines move.
        binding.sixthItem.setOnClickListener(new SettingsClickListener(this, 0));
        binding.fifthItem.setOnClickListener(new SettingsClickListener(this, 1));
        binding.thirdItem.setOnClickListener(new SettingsClickListener(this, 2));
        binding.fourthItem.setOnClickListener(new SettingsClickListener(this, 3));
        binding.firstItem.setOnClickListener(new SettingsClickListener(this, 4));
        binding.secondItem.setOnClickListener(new SettingsClickListener(this, 5));
        BillingClientLifecycle billingClientLifecycle2 = this.billingClientLifecycle;
        // Observing with the view's lifecycle owner ties the billing callback to this view rather
        // than to the fragment, which can outlive it.
        billingClientLifecycle2.billingState.observe(getViewLifecycleOwner(), new ObserverAdapter(26, new BillingStateCallback(this)));
        View view = binding.getRoot();
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast is not guarded, so a host context that does not implement FragmentCallbacks
        // makes attach throw ClassCastException.
        this.callbacks = (FragmentCallbacks) context;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume reads isEnabled() from the AppSettings singleton and passes it, boxed, to
        // the view model's enabled holder through k.
        w_2<Boolean> enabled = ((SettingsViewModel) this.viewModel.getValue()).enabled;
        AppSettings.Companion companion = AppSettings.Companion;
        AppSettings appSettings = companion.getInstance();
        enabled.k(Boolean.valueOf(appSettings.isEnabled()));
    }
}
