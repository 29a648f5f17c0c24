/*
 * Shows photos from a GooglePhotosViewModel in a three-column grid and drives the sign-in flow.
 * The two launchers are registered at construction and handed to the view model's startSignIn in
 * onCreateView, so sign-in results arrive through GoogleSignInResultCallback. onCreateView also
 * builds the grid, wires a ScrollListener with a load-more callback, observes the view model's
 * photos and signing-in LiveData against the view lifecycle, and logs an analytics event. onAttach
 * and onDetach keep remoteHost in step with the host, and onViewCreated adds a menu provider bound
 * to the view lifecycle.
 */
package solmenia.app.tvremote.ui.fragment.googlephotos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.core.view.MenuHost;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.tvremote.application.RemoteApplication;

import app.callbacks.ObserverWrapper;
import app.callbacks.ScreenLambda;
import app.drive.menu.FragmentMenuProvider;
import app.support.TaggedDelegate;
import app.tvremote.apps.FragmentSpanSizeLookup;
import app.ui.auth.GooglePhotosAdapter;
import app.ui.auth.GooglePhotosUiCallback;
import app.ui.auth.GooglePhotosViewModel;
import app.ui.auth.GoogleSignInResultCallback;
import app.ui.binding.DeviceSignInBinding;
import app.ui.decoration.GridSpacingItemDecoration;
import app.ui.devices.ClickListener;

import host.RemoteHost;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import scroll.ScrollListener;

import solmenia.app.tvremote.R;

public final class GooglePhotosFragment extends Fragment {

    /**
     * The lazy value is built on the first getViewModel call, which here happens in onCreateView
     * once the fragment is attached, and the same instance is returned afterwards.
     */
    private final Lazy viewModel;
    /**
     * Assigned in onCreateView; each later read checks it for null and throws an
     * uninitialized-property exception if it was never set.
     */
    public DeviceSignInBinding binding;
    /**
     * This field and scrollListener are created only when onCreateView finds a non-null context;
     * otherwise both stay null.
     */
    public GooglePhotosAdapter googlePhotosAdapter;
    public ScrollListener scrollListener;
    public final ActivityResultLauncher<Intent> signInLauncher;
    /** The consent for the photos scope asked again for an account signed in without it. */
    public final ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public RemoteHost remoteHost;
    public static final int DEFAULT_INDEX = 0;

    public GooglePhotosFragment() {
        // NewInstanceFactory builds GooglePhotosViewModel through its no-argument constructor.
        this.viewModel = LazyKt.lazy(new ScreenLambda(this, 18));
        // A launcher must be registered before the fragment is created, which is why both are made
        // in the constructor and kept in final fields; registering later throws.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GoogleSignInResultCallback(this, 1));
        // Throws, with the given text as its message, if registration returned null.
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026ult.data)\n        }\n    }");
        this.signInLauncher = registerForActivityResult;
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GoogleSignInResultCallback(this, 0));
    }

    public final GooglePhotosViewModel getViewModel() {
        return (GooglePhotosViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_google_photos, container, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        DeviceSignInBinding fragmentGooglePhotosBinding = (DeviceSignInBinding) inflate;
        this.binding = fragmentGooglePhotosBinding;
        // Gives the layout's binding expressions the view model to read.
        fragmentGooglePhotosBinding.setViewModel(getViewModel());
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewDataBinding2 = null;
        }
        // The view's lifecycle owner lets LiveData used in the layout update the views, and stops
        // that when the view is destroyed rather than when the fragment is.
        viewDataBinding2.setLifecycleOwner(getViewLifecycleOwner());
        DeviceSignInBinding fragmentGooglePhotosBinding2 = this.binding;
        if (fragmentGooglePhotosBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGooglePhotosBinding2 = null;
        }
        fragmentGooglePhotosBinding2.signInButton.setSize(1);
        Context context = getContext();
        // getContext is null only when the fragment is not attached; then no adapter, grid or
        // scroll listener is set up and the list never gets items.
        if (context != null) {
            this.googlePhotosAdapter = new GooglePhotosAdapter(0, new GooglePhotosUiCallback(this, 2));
            // Three columns; the spacing decoration below is given the same 3.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            DeviceSignInBinding fragmentGooglePhotosBinding3 = this.binding;
            if (fragmentGooglePhotosBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding3 = null;
            }
            final RecyclerView recyclerView = fragmentGooglePhotosBinding3.recyclerView;
            recyclerView.setLayoutManager(gridLayoutManager);
            DeviceSignInBinding fragmentGooglePhotosBinding4 = this.binding;
            if (fragmentGooglePhotosBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding4 = null;
            }
            final RecyclerView recyclerView2 = fragmentGooglePhotosBinding4.recyclerView;
            recyclerView2.addItemDecoration(new GridSpacingItemDecoration(3, 8, true));
            DeviceSignInBinding fragmentGooglePhotosBinding5 = this.binding;
            if (fragmentGooglePhotosBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding5 = null;
            }
            final RecyclerView recyclerView3 = fragmentGooglePhotosBinding5.recyclerView;
            GooglePhotosAdapter googlePhotosAdapter = this.googlePhotosAdapter;
            if (googlePhotosAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("googlePhotosAdapter");
                googlePhotosAdapter = null;
            }
            recyclerView3.setAdapter(googlePhotosAdapter);
            DeviceSignInBinding fragmentGooglePhotosBinding6 = this.binding;
            if (fragmentGooglePhotosBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding6 = null;
            }
            final RecyclerView recyclerView4 = fragmentGooglePhotosBinding6.recyclerView;
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip a full layout request on each change.
            recyclerView4.setHasFixedSize(true);
            // The lookup decides how many of the 3 columns each position spans.
            gridLayoutManager.setSpanSizeLookup(new FragmentSpanSizeLookup(this, 1));
            // The listener is built on the same layout manager the RecyclerView uses; its
            // load-more callback is set before it is added to the RecyclerView at the end of this
            // block.
            ScrollListener endlessScrollListener = new ScrollListener(gridLayoutManager);
            this.scrollListener = endlessScrollListener;
            endlessScrollListener.setOnLoadMore(new TaggedDelegate(this, 16));
            DeviceSignInBinding fragmentGooglePhotosBinding7 = this.binding;
            if (fragmentGooglePhotosBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding7 = null;
            }
            final RecyclerView recyclerView5 = fragmentGooglePhotosBinding7.recyclerView;
            recyclerView5.addOnScrollListener(endlessScrollListener);
        }
        DeviceSignInBinding fragmentGooglePhotosBinding8 = this.binding;
        if (fragmentGooglePhotosBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGooglePhotosBinding8 = null;
        }
        // The button is wired whether or not a context was found above.
        fragmentGooglePhotosBinding8.signInButton.setOnClickListener(new ClickListener(this, 5));
        LiveData photos = getViewModel().getPhotosData();
        final GooglePhotosUiCallback photosChangedHandler = new GooglePhotosUiCallback(this, 0);
        // Both observers are tied to the view lifecycle owner, so they are removed when the view
        // is destroyed and a recreated view does not collect duplicate observers.
        photos.observe(getViewLifecycleOwner(), new ObserverWrapper(22, photosChangedHandler));
        LiveData signedIn = getViewModel().signingInData;
        final GooglePhotosUiCallback loggedInHandler = new GooglePhotosUiCallback(this, 1);
        signedIn.observe(getViewLifecycleOwner(), new ObserverWrapper(23, loggedInHandler));
        GooglePhotosViewModel viewModel = getViewModel();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Takes the launchers created in the constructor, so sign-in results come back through their
        // callbacks. A remembered account is used at once; else the sign-in screen opens.
        viewModel.startSignIn(requireActivity, this.signInLauncher, this.permissionLauncher);
        // Math.min(40, 30) is 30 and the name has exactly 30 characters, so substring keeps it
        // whole; a name longer than 30 would be cut to 30.
        String eventName = "zz_open_google_photos_fragment".substring(0, Math.min(40, 30));
        Intrinsics.checkNotNullExpressionValue(eventName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Bundle bundle = new Bundle();
        // Reads the analytics instance from the application singleton; if it was never set, the
        // check below throws before any event is logged.
        FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            firebaseAnalytics = null;
        }
        // The empty bundle logs the event with no parameters.
        firebaseAnalytics.logEvent(eventName, bundle);
        DeviceSignInBinding fragmentGooglePhotosBinding9 = this.binding;
        if (fragmentGooglePhotosBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGooglePhotosBinding9 = null;
        }
        View root = fragmentGooglePhotosBinding9.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * The listener is kept only when the host implements RemoteHost. Otherwise it stays
     * null.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        RemoteHost fragmentCallbacks = context instanceof RemoteHost ? (RemoteHost) context : null;
        if (fragmentCallbacks == null) {
            return;
        }
        this.remoteHost = fragmentCallbacks;
    }

    @Override
    public void onDetach() {
        // Cleared after the base class detaches, so the fragment keeps no reference to the old
        // host.
        super.onDetach();
        this.remoteHost = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached. With the view lifecycle owner
        // and RESUMED, the provider's items are added when the view resumes, taken away when it
        // falls below RESUMED, and the provider is removed once the view is destroyed.
        MenuHost requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // FragmentMenuProvider kind 1: the sign-out item while signed in; it asks before signing out.
        requireActivity.addMenuProvider(new FragmentMenuProvider(this, 1), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
