package solmenia.app.tvremote.ui.fragments.googlephotos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.tvremote.application.RemoteApplication;

import g5.ClickAction;
import g5.GooglePhotosAdapter;

import h5.ObserverAdapter;

import j5.FragmentGooglePhotosBinding;

import k6.PhotoSelectListener;
import k6.PhotosChangedHandler;
import k6.ScrollLoadListener;
import k6.SignOutCallback;
import k6.SpanSizeListener;
import k6.LoggedInHandler;

import m5.SignOutDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import samsung.tv.remote.mirror.R;

import t5.FragmentCallbacks;

import t6.GooglePhotosViewModel;

import u5.EndlessScrollListener;

import u6.GridSpacingDecoration;

/**
 * Screen that lists the signed-in user's Google Photos in a three-column grid that loads more
 * items as it scrolls. It also shows a sign-in button and a sign-out menu item.
 */
public final class GooglePhotosFragment extends Fragment {

    /**
     * Resolved on first getViewModel() call. The ViewModel is scoped to this fragment, so it
     * outlives view re-creation but is not shared with the activity.
     */
    public final Lazy viewModel;
    public FragmentGooglePhotosBinding binding;
    public GooglePhotosAdapter adapter;
    public EndlessScrollListener scrollListener;
    public final ActivityResultLauncher<Intent> resultLauncher;
    public FragmentCallbacks listener;
    public static final int DEFAULT_INDEX = 0;

    /**
     * The result launcher is registered here because AndroidX requires registerForActivityResult
     * before the fragment is created. Registering it later, from a view callback, would throw.
     */
    public GooglePhotosFragment() {
        final class ViewModelInitializer extends Lambda implements Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return (GooglePhotosViewModel) new ViewModelProvider(GooglePhotosFragment.this, new ViewModelProvider.c_2()).get(GooglePhotosViewModel.class);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new d0.c_2(this, 26));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026ult.data)\n        }\n    }");
        this.resultLauncher = registerForActivityResult;
    }

    /**
     * Creates the ViewModel on first call, so it must not run before the fragment is attached to a
     * host.
     */
    public final GooglePhotosViewModel getViewModel() {
        return (GooglePhotosViewModel) this.viewModel.getValue();
    }

    /**
     * Builds the grid, wires the LiveData observers, starts the sign-in setup and logs an open
     * event. The binding is assigned first because every later step reads it back from the field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_google_photos, container, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        FragmentGooglePhotosBinding fragmentGooglePhotosBinding = (FragmentGooglePhotosBinding) inflate;
        this.binding = fragmentGooglePhotosBinding;
        fragmentGooglePhotosBinding.setViewModel(getViewModel());
        ViewDataBinding viewDataBinding2 = this.binding;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // is never reached.
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewDataBinding2 = null;
        }
        // Uses the view lifecycle so data-bound views stop updating once this view is destroyed,
        // even if the fragment itself survives.
        viewDataBinding2.setLifecycleOwner(getViewLifecycleOwner());
        FragmentGooglePhotosBinding fragmentGooglePhotosBinding2 = this.binding;
        if (fragmentGooglePhotosBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGooglePhotosBinding2 = null;
        }
        fragmentGooglePhotosBinding2.signInButton.setSize(1);
        Context context = getContext();
        // With no context, the adapter, layout manager and scroll listener are never set. The grid
        // then stays empty and adapter and scrollListener remain null.
        if (context != null) {
            this.adapter = new GooglePhotosAdapter(new PhotoSelectListener(this));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            FragmentGooglePhotosBinding fragmentGooglePhotosBinding3 = this.binding;
            if (fragmentGooglePhotosBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding3 = null;
            }
            final RecyclerView recyclerView = fragmentGooglePhotosBinding3.recyclerView;
            recyclerView.setLayoutManager(gridLayoutManager);
            FragmentGooglePhotosBinding fragmentGooglePhotosBinding4 = this.binding;
            if (fragmentGooglePhotosBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding4 = null;
            }
            final RecyclerView recyclerView2 = fragmentGooglePhotosBinding4.recyclerView;
            // The span count here (3) must match the GridLayoutManager's 3 columns, or spacing is
            // computed against the wrong column layout.
            recyclerView2.addItemDecoration(new GridSpacingDecoration(3, 8));
            FragmentGooglePhotosBinding fragmentGooglePhotosBinding5 = this.binding;
            if (fragmentGooglePhotosBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding5 = null;
            }
            final RecyclerView recyclerView3 = fragmentGooglePhotosBinding5.recyclerView;
            GooglePhotosAdapter googlePhotosAdapter = this.adapter;
            if (googlePhotosAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("googlePhotosAdapter");
                googlePhotosAdapter = null;
            }
            recyclerView3.setAdapter(googlePhotosAdapter);
            FragmentGooglePhotosBinding fragmentGooglePhotosBinding6 = this.binding;
            if (fragmentGooglePhotosBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding6 = null;
            }
            final RecyclerView recyclerView4 = fragmentGooglePhotosBinding6.recyclerView;
            recyclerView4.setHasFixedSize(true);
            // The lookup is installed on the same manager that the scroll listener below reads, so
            // changing the spans also changes what counts as a row for paging.
            gridLayoutManager.setSpanSizeLookup(new SpanSizeListener(this));
            EndlessScrollListener endlessScrollListener = new EndlessScrollListener(gridLayoutManager);
            this.scrollListener = endlessScrollListener;
            endlessScrollListener.loadMoreListener = new ScrollLoadListener(this);
            FragmentGooglePhotosBinding fragmentGooglePhotosBinding7 = this.binding;
            if (fragmentGooglePhotosBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGooglePhotosBinding7 = null;
            }
            final RecyclerView recyclerView5 = fragmentGooglePhotosBinding7.recyclerView;
            recyclerView5.addOnScrollListener(endlessScrollListener);
        }
        FragmentGooglePhotosBinding fragmentGooglePhotosBinding8 = this.binding;
        if (fragmentGooglePhotosBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGooglePhotosBinding8 = null;
        }
        fragmentGooglePhotosBinding8.signInButton.setOnClickListener(new ClickAction(this, 5));
        LiveData photos = getViewModel().photosLiveData;
        final PhotosChangedHandler photosChangedHandler = new PhotosChangedHandler(this);
        // Observers are bound to the view lifecycle, so a re-created view does not stack duplicate
        // observers on the same LiveData.
        photos.observe(getViewLifecycleOwner(), new ObserverAdapter(22, photosChangedHandler));
        LiveData signedIn = getViewModel().signedInLiveData;
        final LoggedInHandler loggedInHandler = new LoggedInHandler(this);
        signedIn.observe(getViewLifecycleOwner(), new ObserverAdapter(23, loggedInHandler));
        GooglePhotosViewModel viewModel = getViewModel();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Takes the launcher created in the constructor, so sign-in results come back through that
        // callback.
        viewModel.setupSignIn(requireActivity, this.resultLauncher);
        // Firebase event names are capped at 40 characters. This name is 30 long, so min(40, 30) =
        // 30 keeps it whole.
        String eventName = "zz_open_google_photos_fragment".substring(0, Math.min(40, 30));
        Intrinsics.checkNotNullExpressionValue(eventName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Bundle bundle = new Bundle();
        FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        // Throws if the application has not set up analytics by the time this view is created.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            firebaseAnalytics = null;
        }
        firebaseAnalytics.logEvent(eventName, bundle);
        FragmentGooglePhotosBinding fragmentGooglePhotosBinding9 = this.binding;
        if (fragmentGooglePhotosBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGooglePhotosBinding9 = null;
        }
        View root = fragmentGooglePhotosBinding9.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * The listener is kept only when the host implements FragmentCallbacks. Otherwise it stays
     * null.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentCallbacks fragmentCallbacks = context instanceof FragmentCallbacks ? (FragmentCallbacks) context : null;
        if (fragmentCallbacks == null) {
            return;
        }
        this.listener = fragmentCallbacks;
    }

    /**
     * Dropping the reference keeps a detached fragment from holding its former host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * The menu provider is tied to the view lifecycle and the RESUMED state. Its items appear only
     * while the screen is resumed and are removed when the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MenuHost requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        requireActivity.addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                // checkNotNull throws if signedInLiveData has no value yet, so that LiveData must
                // be set before the menu is first built.
                Object signedIn = GooglePhotosFragment.this.getViewModel().signedInLiveData.getValue();
                Intrinsics.checkNotNull(signedIn);
                // The logout menu is inflated only while signed in.
                if ((Boolean) signedIn) {
                    menuInflater.inflate(R.menu.menu_google, menu);
                }
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                boolean handled;
                // A logout tap is reported as handled even when there is no context or no account
                // email. In that case it is consumed without showing a dialog.
                if (menuItem.getItemId() == R.id.menu_logout) {
                    GooglePhotosFragment fragment = GooglePhotosFragment.this;
                    Context context = fragment.getContext();
                    if (context != null) {
                        String accountEmail = fragment.getViewModel().accountEmailLiveData.getValue();
                        if (accountEmail != null) {
                            String message = fragment.getString(R.string.would_sign_out);
                            String signOut = fragment.getString(R.string.sign_out);
                            Intrinsics.checkNotNullExpressionValue(signOut, "getString(R.string.sign_out)");
                            SignOutDialog.show(context, accountEmail, message, signOut, new SignOutCallback(fragment, context), 16);
                        }
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }

            @Override
            public void onPrepareMenu(Menu menu) {
            }

            @Override
            public void onMenuClosed(Menu menu) {
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
