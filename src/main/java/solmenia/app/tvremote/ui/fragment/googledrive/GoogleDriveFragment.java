/*
 * Shows the user's Google Drive as a browsable folder list with a sign-in button, backed by a
 * CastsViewModel that is built lazily. onCreateView inflates the binding and sets up a cancellable
 * wait dialog and the list adapter. It then subscribes to the view model's items, account email,
 * sign-in, download and progress LiveData, starts sign-in with the two result launchers registered
 * in the constructor, and logs an analytics event. The view model keeps a stack of folder ids and
 * names, which navigateBack pops to reopen the parent folder and refresh the host toolbar title.
 * The host is kept in listener only while attached, and only if it implements RemoteHost.
 */
package solmenia.app.tvremote.ui.fragment.googledrive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.MenuHost;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;

import solmenia.app.tvremote.application.RemoteApplication;

import java.util.ArrayList;

import app.callbacks.ObserverWrapper;
import app.callbacks.ScreenLambda;
import app.drive.menu.CastsViewModel;
import app.drive.menu.DialogCancelListener;
import app.drive.menu.FragmentMenuProvider;
import app.drive.menu.GoogleDriveCallback;
import app.drive.menu.SignInResultCallback;
import app.media.library.MediaItemAdapter;
import app.ui.binding.AccountSignInBinding;
import app.ui.devices.ClickListener;

import host.RemoteHost;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import solmenia.app.tvremote.R;
import solmenia.app.tvremote.ui.activity.MainActivity;

public final class GoogleDriveFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set in onCreateView; every later read checks it and throws
     * UninitializedPropertyAccessException if it was never set.
     */
    public AccountSignInBinding binding;
    public MediaItemAdapter googleDriveAdapter;
    public RemoteHost listener;
    /**
     * Wait dialog built in onCreateView; when the user cancels it, a DialogCancelListener bound to
     * this fragment runs.
     */
    public KProgressHUD progressHUD;
    /**
     * Resolved on the first getViewModel call and cached by the Lazy after that.
     */
    private final Lazy viewModel;
    /**
     * Receives the result of the sign-in activity started by the view model.
     */
    public final ActivityResultLauncher<Intent> signInLauncher;
    /** The consent for Drive's scope asked again for an account signed in without it. */
    public final ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Both result launchers are registered during construction, because registerForActivityResult
     * must be called before the fragment is created.
     */
    public GoogleDriveFragment() {
        // NewInstanceFactory builds CastsViewModel through its no-argument constructor.
        this.viewModel = LazyKt.lazy(new ScreenLambda(this, 17));
        ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInResultCallback(this, 1));
        // Throws a NullPointerException with this call's text if registration returned null.
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ult.data)\n        }\n    }");
        this.signInLauncher = launcher;
        // Uses the same callback class as signInLauncher and differs only in the second
        // constructor argument.
        this.permissionLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInResultCallback(this, 0));
    }

    /**
     * Returns the same CastsViewModel instance on every call once the Lazy has resolved it.
     */
    public final CastsViewModel getViewModel() {
        return (CastsViewModel) viewModel.getValue();
    }

    // Drops the current folder and reopens its parent; returns false when already at the top folder.
    public final boolean navigateBack() {
        CastsViewModel googleDriveViewModel = this.getViewModel();
        boolean navigatedBack;
        // Pops only when a parent exists. With folderIds [root, A, B], B is removed and A is
        // loaded; with just [root], nothing changes and false is returned.
        if (googleDriveViewModel.folderIds.size() > 1) {
            // Clears the shown rows and the empty flag before the parent loads, so the old
            // folder's content and empty state are not shown while it loads.
            googleDriveViewModel.items.setValue(new ArrayList<>());
            googleDriveViewModel.isEmpty.setValue(Boolean.FALSE);
            ArrayList<String> folderIds = googleDriveViewModel.folderIds;
            // Ids and names are parallel lists and must be popped together to stay aligned by
            // index.
            folderIds.remove(folderIds.size() - 1);
            ArrayList<String> folderNames = googleDriveViewModel.folderNames;
            folderNames.remove(folderNames.size() - 1);
            googleDriveViewModel.loadFolder(CollectionsKt.last(googleDriveViewModel.folderIds));
            navigatedBack = true;
        } else {
            navigatedBack = false;
        }
        // The toolbar changes only after a real move. The host is cast to MainActivity, so it must
        // be that activity or the cast throws.
        if (navigatedBack) {
            RemoteHost fragmentListener =
                    this.listener;
            if (fragmentListener != null) {
                ((MainActivity) fragmentListener).setToolbarTitle(this.getViewModel().currentTitle());
            }
        }
        return navigatedBack;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        AccountSignInBinding fragmentGoogleDriveBindingS =
                AccountSignInBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(fragmentGoogleDriveBindingS, "inflate(inflater, container, false)");
        this.binding = fragmentGoogleDriveBindingS;
        AccountSignInBinding fragmentGoogleDriveBinding;
        AccountSignInBinding fragmentGoogleDriveBinding2;
        // Giving the binding the view model and the view's lifecycle owner lets layout expressions
        // read LiveData and refresh when it changes.
        fragmentGoogleDriveBindingS.setViewModel(getViewModel());
        AccountSignInBinding fragmentGoogleDriveBinding3 = this.binding;
        if (fragmentGoogleDriveBinding3 == null) {
            // This call always throws, so the null assignment after it is never reached; every
            // later binding read below uses the same guard.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding = null;
        } else {
            fragmentGoogleDriveBinding = fragmentGoogleDriveBinding3;
        }
        fragmentGoogleDriveBinding.setLifecycleOwner(getViewLifecycleOwner());
        AccountSignInBinding fragmentGoogleDriveBinding4 = this.binding;
        if (fragmentGoogleDriveBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding2 = null;
        } else {
            fragmentGoogleDriveBinding2 = fragmentGoogleDriveBinding4;
        }
        fragmentGoogleDriveBinding2.signInButton.setSize(1);
        Context context = requireContext();
        // Builds the wait dialog. The please_wait text is always stored on the dialog, and it is
        // copied into the message view only if that view already exists.
        KProgressHUD dialogA = new KProgressHUD(context);
        dialogA.setStyle(1);
        String string = getString(R.string.please_wait);
        KProgressHUD.ProgressDialog params = dialogA.dialog;
        params.message = string;
        TextView textView = params.messageView;
        if (textView != null) {
            // A non-null message makes the view VISIBLE (0); a null one hides it as GONE (8).
            if (string != null) {
                textView.setText(string);
                params.messageView.setVisibility(0);
            } else {
                textView.setVisibility(8);
            }
        }
        dialogA.maxProgress = 100;
        DialogCancelListener cancelListener = new DialogCancelListener(this, 0);
        // Lets the user dismiss the dialog, which triggers the cancel listener bound to this
        // fragment.
        dialogA.dialog.setCancelable(true);
        dialogA.dialog.setOnCancelListener(cancelListener);
        this.progressHUD = dialogA;
        Context context2 = getContext();
        // getContext returns null once the fragment is detached; in that case the list is not set
        // up and googleDriveAdapter stays unset.
        if (context2 != null) {
            // Item clicks go to a GoogleDriveCallback bound to this fragment; the same class,
            // given other second arguments, also serves the LiveData observers below.
            this.googleDriveAdapter = new MediaItemAdapter(new GoogleDriveCallback(this, 0));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
            AccountSignInBinding fragmentGoogleDriveBinding5 = this.binding;
            if (fragmentGoogleDriveBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGoogleDriveBinding5 = null;
            }
            fragmentGoogleDriveBinding5.recyclerView.setLayoutManager(linearLayoutManager);
            AccountSignInBinding fragmentGoogleDriveBinding6 = this.binding;
            if (fragmentGoogleDriveBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentGoogleDriveBinding6 = null;
            }
            RecyclerView recyclerView = fragmentGoogleDriveBinding6.recyclerView;
            MediaItemAdapter googleDriveAdapter = this.googleDriveAdapter;
            if (googleDriveAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("googleDriveAdapter");
                googleDriveAdapter = null;
            }
            recyclerView.setAdapter(googleDriveAdapter);
        }
        AccountSignInBinding fragmentGoogleDriveBinding7 = this.binding;
        if (fragmentGoogleDriveBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentGoogleDriveBinding7 = null;
        }
        fragmentGoogleDriveBinding7.signInButton.setOnClickListener(new ClickListener(this, 4));
        // The observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added afresh on each onCreateView without piling up.
        getViewModel().items.observe(getViewLifecycleOwner(), new ObserverWrapper(17, new GoogleDriveCallback(this, 1)));
        getViewModel().accountEmail.observe(getViewLifecycleOwner(), new ObserverWrapper(18, new GoogleDriveCallback(this, 2)));
        getViewModel().isSignedIn.observe(getViewLifecycleOwner(), new ObserverWrapper(19, new GoogleDriveCallback(this, 3)));
        getViewModel().isDownloading.observe(getViewLifecycleOwner(), new ObserverWrapper(20, new GoogleDriveCallback(this, 4)));
        getViewModel().progressView.observe(getViewLifecycleOwner(), new ObserverWrapper(21, new GoogleDriveCallback(this, 5)));

        CastsViewModel googleDriveViewModelC = getViewModel();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Sign-in starts on every view creation. Both launchers are handed over so the view model
        // can launch sign-in or the scope consent, and the results come back to this fragment's
        // callbacks.
        googleDriveViewModelC.startSignIn(activity, this.signInLauncher, this.permissionLauncher);
        // Caps the event name at 40 characters; this name has 29, so it is logged whole.
        String strSubstring = "zz_open_google_drive_fragment".substring(0, Math.min(40, 29));
        Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String str = strSubstring;
        Bundle bundle2 = new Bundle();
        // The analytics instance comes from the application singleton and must be set before this
        // runs, or the guard below throws.
        FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            firebaseAnalytics = null;
        }
        firebaseAnalytics.logEvent(str, bundle2);
        AccountSignInBinding fragmentGoogleDriveBinding8 = this.binding;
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
        // Keeps the host only if it implements RemoteHost; otherwise listener keeps its earlier
        // value, which is null after construction or after a detach.
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        RemoteHost fragmentListener =
                context instanceof RemoteHost ? (RemoteHost) context : null;
        if (fragmentListener == null) {
            return;
        }
        this.listener = fragmentListener;
    }

    @Override
    public final void onDetach() {
        // Dropping the host means navigateBack no longer updates the toolbar of an activity this
        // fragment has left.
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MenuHost menuHost =
                requireActivity();
        Intrinsics.checkNotNullExpressionValue(menuHost, "requireActivity()");
        // The menu provider is active only while the view lifecycle is at least RESUMED, and it is
        // removed automatically when that lifecycle is destroyed.
        menuHost.addMenuProvider(new FragmentMenuProvider(this, 0), this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
