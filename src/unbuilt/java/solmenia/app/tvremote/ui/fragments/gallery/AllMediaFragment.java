/*
 * Shows one media bucket's photos or videos in a three-column grid. onCreate reads the bucket id
 * and media type from the arguments, and the view model is built lazily from those two values, so
 * it must not be requested before onCreate has run. onCreateView binds the view model, sets up the
 * grid and observes mediaList. It then either loads the media at once, when the permission is
 * held, or asks for the permission; a result callback records the answer and loads the media on a
 * grant. The host is kept in listener only while attached, and only if it implements
 * FragmentListener.
 */
package solmenia.app.tvremote.ui.fragments.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MediaAdapter;

import base.BaseFragment;

import databinding.FragmentAllMediaBinding;

import decorations.GridSpacingItemDecoration;

import gallerycallbacks.MediaItemListener;
import gallerycallbacks.MediaLoadObserver;

import helpers.LazyHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.FragmentListener;

import observers.ObserverAdapter;

import permissions.PermissionUtils;

import viewmodels.MediaViewModel;
import viewmodels.MediaViewModelFactory;

public final class AllMediaFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    public FragmentAllMediaBinding binding;
    /**
     * Empty until onCreate reads bucket_id, and it stays empty when that argument is absent.
     */
    public String bucketId = "";
    /**
     * Read from is_photo in onCreate; it stays false when there are no arguments.
     */
    public boolean isPhoto;
    public FragmentListener listener;
    public MediaAdapter mediaAdapter;
    /**
     * Resolved on the first getViewModel call using the bucketId and isPhoto current at that
     * moment; later changes to them do not rebuild it.
     */
    public final Lazy viewModel;

    public AllMediaFragment() {
        // Builds the view model on first use from the bucket and media type read in onCreate.
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The provider is scoped to this fragment, so the factory runs only when no
                // MediaViewModel is stored for it yet, and a stored one is returned across
                // configuration changes.
                return (MediaViewModel)
                        new ViewModelProvider(
                                        AllMediaFragment.this,
                                        new MediaViewModelFactory(
                                                AllMediaFragment.this.bucketId, AllMediaFragment.this.isPhoto))
                                .get(MediaViewModel.class);
            }
        }
        this.viewModel = LazyHelper.lazy(new ViewModelInitializer());
    }

    public final MediaViewModel getViewModel() {
        return (MediaViewModel) viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentAllMediaBinding fragmentAllMediaBindingS =
                FragmentAllMediaBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(fragmentAllMediaBindingS, "inflate(inflater, container, false)");
        this.binding = fragmentAllMediaBindingS;
        // Binding the view model and the view lifecycle owner lets the layout's expressions follow
        // LiveData changes.
        fragmentAllMediaBindingS.setViewModel(getViewModel());
        FragmentAllMediaBinding f1 =
                this.binding;
        if (f1 == null) {
            // This call always throws, so the null assignment is never reached; later binding and
            // adapter reads use the same guard.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f1 = null;
        }
        f1.setLifecycleOwner(getViewLifecycleOwner());
        // Stores the permission result and loads the media once access is granted.
        final class PermissionResultCallback extends Lambda implements Function1 {
            PermissionResultCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object result) {
                boolean booleanValue = (Boolean) result;
                AllMediaFragment fragment = AllMediaFragment.this;
                // Every result, including a denial, is handed to the view model; only a grant goes
                // on to load the media.
                fragment.getViewModel().permissionGranted.k(booleanValue);
                if (booleanValue) {
                    MediaViewModel mediaViewModel = AllMediaFragment.this.getViewModel();
                    // requireContext throws if the fragment is no longer attached when the result
                    // arrives.
                    Context context = AllMediaFragment.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    mediaViewModel.loadMedia(context);
                }
                return Unit.INSTANCE;
            }
        }
        permissionResultCallback = new PermissionResultCallback();
        Context context2 =
                getContext();
        // The grid needs a context; without one, mediaAdapter stays unset.
        if (context2 != null) {
            this.mediaAdapter = new MediaAdapter(new MediaItemListener(this));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, 3);
            FragmentAllMediaBinding f3 =
                    this.binding;
            if (f3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                f3 = null;
            }
            f3.recyclerView.setLayoutManager(gridLayoutManager);
            FragmentAllMediaBinding f4 =
                    this.binding;
            if (f4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                f4 = null;
            }
            // The decoration gets the same span count of 3 as the grid layout manager, so its
            // per-column work matches the layout.
            f4.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 8));
            FragmentAllMediaBinding f5 =
                    this.binding;
            if (f5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                f5 = null;
            }
            RecyclerView recyclerView = f5.recyclerView;
            MediaAdapter g1 =
                    this.mediaAdapter;
            if (g1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaAdapter");
                g1 = null;
            }
            recyclerView.setAdapter(g1);
        }
        LiveData mediaList = getViewModel().mediaList;
        LifecycleOwner viewLifecycleOwner =
                getViewLifecycleOwner();
        MediaLoadObserver mediaLoadObserver = new MediaLoadObserver(this);
        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again on each onCreateView.
        mediaList.observe(viewLifecycleOwner, new ObserverAdapter(16, mediaLoadObserver));
        Context context3 =
                getContext();
        if (context3 != null) {
            // Loads at once when the permission is already held; otherwise requestPermission is
            // called and nothing is loaded here.
            if (PermissionUtils.hasPermission(context3)) {
                getViewModel().loadMedia(context3);
            } else {
                requestPermission();
            }
        }
        FragmentAllMediaBinding f6 =
                this.binding;
        if (f6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f6 = null;
        }
        View view = f6.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        // Keeps the host only if it implements FragmentListener; otherwise listener keeps its
        // earlier value.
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
    public final void onCreate(Bundle bundle) {
        String string;
        super.onCreate(bundle);
        // Runs before onCreateView, so bucketId and isPhoto are set before the view model is first
        // requested there.
        Bundle arguments = getArguments();
        this.isPhoto = arguments != null
                ? arguments.getBoolean("is_photo")
                : false;
        Bundle arguments2 = getArguments();
        // A missing arguments bundle and a missing bucket_id both fall back to the empty string.
        if (arguments2 == null || (string =
                arguments2.getString("bucket_id")) == null) {
            string = "";
        }
        this.bucketId = string;
    }

    @Override
    public final void onDetach() {
        // Clears the host reference once the fragment is no longer attached to it.
        super.onDetach();
        this.listener = null;
    }
}
