package solmenia.app.tvremote.ui.fragments.googledrive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.tvremote.application.RemoteApplication;

import java.util.ArrayList;

import adapters.ClickListener;
import adapters.GoogleDriveAdapter;

import callbacks.IndexedCallback;

import databinding.FragmentGoogleDriveBinding;

import dialoglisteners.DialogCancelListener;

import dialogs.DialogUtils;

import drivecallbacks.ErrorObserver;
import drivecallbacks.GoogleDriveItemListener;
import drivecallbacks.ListObserver;
import drivecallbacks.LoadingObserver;
import drivecallbacks.ProfileObserver;
import drivecallbacks.SignInStateObserver;
import drivecallbacks.SignOutListener;

import helpers.LazyHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.FragmentListener;

import observers.ObserverAdapter;

import pa.v_2;

import progress.ProgressDialog;

import samsung.tv.remote.mirror.R;

import viewmodels.GoogleDriveViewModel;

/**
 * Lists Google Drive folders after a sign-in check. The open folder path is kept in the view model
 * as the parallel lists folderIds and folderNames.
 */
public final class GoogleDriveFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    public FragmentGoogleDriveBinding binding;
    public GoogleDriveAdapter googleDriveAdapter;
    public FragmentListener listener;
    public ProgressDialog progressDialog;
    public final Lazy viewModel;
    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the fragment reaches the created state.
     */
    public final ActivityResultLauncher<Intent> signInLauncher;

    public GoogleDriveFragment() {
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // NewInstanceFactory builds GoogleDriveViewModel through its no-argument
                // constructor.
                return (GoogleDriveViewModel)
                        new ViewModelProvider(GoogleDriveFragment.this, new ViewModelProvider.NewInstanceFactory())
                                .get(GoogleDriveViewModel.class);
            }
        }
        this.viewModel = LazyHelper.lazy(new ViewModelInitializer());
        ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IndexedCallback(this, 25));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ult.data)\n        }\n    }");
        this.signInLauncher = launcher;
    }

    public final GoogleDriveViewModel getViewModel() {
        return (GoogleDriveViewModel) viewModel.getValue();
    }

    // Drops the current folder and reopens its parent; returns false when already at the top folder.
    public final boolean navigateBack() {
        GoogleDriveViewModel googleDriveViewModel = this.getViewModel();
        boolean navigatedBack;
        // At the top folder only one id is left, so this never removes the last id.
        if (googleDriveViewModel.folderIds.size() > 1) {
            // Clears the old listing and the empty flag before the parent loads, so the previous
            // folder's files are not shown in the meantime.
            googleDriveViewModel.files.k(new ArrayList<>());
            googleDriveViewModel.isEmpty.k(Boolean.FALSE);
            ArrayList<String> folderIds = googleDriveViewModel.folderIds;
            // Ids and names are trimmed together so the title keeps matching the folder path.
            folderIds.remove(folderIds.size() - 1);
            ArrayList<String> folderNames = googleDriveViewModel.folderNames;
            folderNames.remove(folderNames.size() - 1);
            googleDriveViewModel.openFolder(v_2.m0(googleDriveViewModel.folderIds));
            navigatedBack = true;
        } else {
            navigatedBack = false;
        }
        // The title is pushed only after a real move. It is skipped when no listener is attached.
        if (navigatedBack) {
            FragmentListener fragmentListener =
                    this.listener;
            if (fragmentListener != null) {
                fragmentListener.onTitleChanged(this.getViewModel().getCurrentTitle());
            }
        }
        return navigatedBack;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentGoogleDriveBinding fragmentGoogleDriveBindingS =
                FragmentGoogleDriveBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(fragmentGoogleDriveBindingS, "inflate(inflater, container, false)");
        this.binding = fragmentGoogleDriveBindingS;
        FragmentGoogleDriveBinding fragmentGoogleDriveBinding;
        FragmentGoogleDriveBinding fragmentGoogleDriveBinding2;
        fragmentGoogleDriveBindingS.setViewModel(getViewModel());
        FragmentGoogleDriveBinding fragmentGoogleDriveBinding3 = this.binding;
        if (fragmentGoogleDriveBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding = null;
        } else {
            fragmentGoogleDriveBinding = fragmentGoogleDriveBinding3;
        }
        // Binds layout expressions to the view's lifecycle so they stop following LiveData once
        // the view is destroyed.
        fragmentGoogleDriveBinding.setLifecycleOwner(getViewLifecycleOwner());
        FragmentGoogleDriveBinding fragmentGoogleDriveBinding4 = this.binding;
        if (fragmentGoogleDriveBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding2 = null;
        } else {
            fragmentGoogleDriveBinding2 = fragmentGoogleDriveBinding4;
        }
        fragmentGoogleDriveBinding2.fab.setSize(1);
        Context context = requireContext();
        ProgressDialog dialogA = new ProgressDialog(context);
        dialogA.setStyle(1);
        String string = getString(R.string.please_wait);
        ProgressDialog.Params params = dialogA.dialog;
        params.message = string;
        TextView textView = params.messageView;
        // With a message, the view shows it (0 is View.VISIBLE). With a null message, the view is
        // hidden (8 is View.GONE).
        if (textView != null) {
            if (string != null) {
                textView.setText(string);
                params.messageView.setVisibility(0);
            } else {
                textView.setVisibility(8);
            }
        }
        dialogA.maxProgress = 100;
        DialogCancelListener cancelListener = new DialogCancelListener(this, 1);
        // The user may cancel the dialog, and cancellation is reported to cancelListener.
        dialogA.dialog.setCancelable(true);
        dialogA.dialog.setOnCancelListener(cancelListener);
        this.progressDialog = dialogA;
        Context context2 = getContext();
        // With no context, the list gets no layout manager or adapter, though the observers below
        // are still registered.
        if (context2 != null) {
            this.googleDriveAdapter = new GoogleDriveAdapter(new GoogleDriveItemListener(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
            FragmentGoogleDriveBinding fragmentGoogleDriveBinding5 = this.binding;
            if (fragmentGoogleDriveBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGoogleDriveBinding5 = null;
            }
            fragmentGoogleDriveBinding5.recyclerView.setLayoutManager(linearLayoutManager);
            FragmentGoogleDriveBinding fragmentGoogleDriveBinding6 = this.binding;
            if (fragmentGoogleDriveBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGoogleDriveBinding6 = null;
            }
            RecyclerView recyclerView = fragmentGoogleDriveBinding6.recyclerView;
            GoogleDriveAdapter googleDriveAdapter = this.googleDriveAdapter;
            if (googleDriveAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("googleDriveAdapter");
                googleDriveAdapter = null;
            }
            recyclerView.setAdapter(googleDriveAdapter);
        }
        FragmentGoogleDriveBinding fragmentGoogleDriveBinding7 = this.binding;
        if (fragmentGoogleDriveBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding7 = null;
        }
        fragmentGoogleDriveBinding7.fab.setOnClickListener(new ClickListener(this, 4));
        // All five observers use the view's lifecycle, so they are removed with the view and each
        // new view registers them once.
        getViewModel().files.observe(getViewLifecycleOwner(), new ObserverAdapter(17, new LoadingObserver(this)));
        getViewModel().errorMessage.observe(getViewLifecycleOwner(), new ObserverAdapter(18, new ErrorObserver(this)));
        getViewModel().isSignedIn.observe(getViewLifecycleOwner(), new ObserverAdapter(19, new SignInStateObserver(this)));
        getViewModel().listState.observe(getViewLifecycleOwner(), new ObserverAdapter(20, new ListObserver(this)));
        getViewModel().profile.observe(getViewLifecycleOwner(), new ObserverAdapter(21, new ProfileObserver(this)));

        GoogleDriveViewModel googleDriveViewModelC = getViewModel();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The launcher is handed over so a sign-in can start an activity. Its result comes back to
        // the callback registered in the constructor.
        googleDriveViewModelC.checkSignIn(activity, this.signInLauncher);
        // Firebase Analytics event names are limited to 40 characters. This name has 29, so the
        // cut keeps it whole.
        String strSubstring = "zz_open_google_drive_fragment".substring(0, Math.min(40, 29));
        Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String str = strSubstring;
        Bundle bundle2 = new Bundle();
        FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        // Throws if the application instance never set its analytics object.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            firebaseAnalytics = null;
        }
        firebaseAnalytics.logEvent(str, bundle2);
        FragmentGoogleDriveBinding fragmentGoogleDriveBinding8 = this.binding;
        if (fragmentGoogleDriveBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding8 = null;
        }
        View view = fragmentGoogleDriveBinding8.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentListener fragmentListener =
                context instanceof FragmentListener ? (FragmentListener) context : null;
        if (fragmentListener == null) {
            return;
        }
        this.listener = fragmentListener;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * The menu provider is tied to the view's lifecycle at RESUMED. Its items appear only while
     * the fragment is resumed and are removed when the view is destroyed.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MenuHost menuHost =
                requireActivity();
        Intrinsics.checkNotNullExpressionValue(menuHost, "requireActivity()");
        menuHost.addMenuProvider(new MenuProvider() {
            @Override
            public final boolean onMenuItemSelected(MenuItem menuItem) {
                boolean z;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // The logout item always counts as handled. With no context or no account name, it
                // returns true without showing a dialog.
                if (menuItem.getItemId() == R.id.menu_logout) {
                    GoogleDriveFragment googleDriveFragment = GoogleDriveFragment.this;
                    Context context = googleDriveFragment.getContext();
                    if (context == null) {
                        z = true;
                    } else {
                        String strD = googleDriveFragment.getViewModel().accountName.getValue();
                        if (strD == null) {
                            z = true;
                        } else {
                            String string = googleDriveFragment.getString(R.string.would_sign_out);
                            String string2 = googleDriveFragment.getString(R.string.sign_out);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.sign_out)");
                            // Signing out is left to SignOutListener, run from the confirmation
                            // dialog.
                            DialogUtils.showConfirmDialog(context, strD, string, string2, new SignOutListener(googleDriveFragment, context), 16);
                            z = true;
                        }
                    }
                } else {
                    z = false;
                }
                return z;
            }

            @Override
            public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                // Throws if isSignedIn holds no value when the menu is built. The logout menu is
                // added only when signed in.
                Object isSignedIn = GoogleDriveFragment.this.getViewModel().isSignedIn.getValue();
                Intrinsics.checkNotNull(isSignedIn);
                if ((Boolean) isSignedIn) {
                    menuInflater.inflate(R.menu.menu_google, menu);
                }
            }

            @Override
            public final void onMenuClosed(Menu menu) {
            }

            @Override
            public final void onPrepareMenu(Menu menu) {
            }
        }, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
