/*
 * Shows online images from an ImageOnlineViewModel in a three-column grid, with a search field in
 * the app bar. onCreateView binds the layout to the lazily built view model, sets up the grid with
 * a selection listener, a span lookup and an EndlessScrollListener, observes imagesLiveData
 * against the view lifecycle and logs an analytics event. onViewCreated adds a menu provider that
 * replaces the menu with a search item whose SearchView sends submissions through
 * SearchQueryListener, then posts a task to run 200 ms later. onAttach and onDetach keep callbacks
 * in step with the host.
 */
package solmenia.app.tvremote.ui.fragments.imageonline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import solmenia.app.tvremote.application.RemoteApplication;
import solmenia.app.tvremote.ui.activities.MainActivity;

import g5.ImageOnlineAdapter;

import h5.ObserverAdapter;

import j5.FragmentImageOnlineBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import l6.ImageChangedHandler;
import l6.ImageScrollListener;
import l6.ImageSelectListener;
import l6.ImageSpanSizeListener;

import samsung.tv.remote.mirror.R;

import t5.FragmentCallbacks;

import t6.ImageOnlineViewModel;

import u5.EndlessScrollListener;

import u6.GridSpacingDecoration;

public final class ImageOnlineFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Built by ViewModelInitializer on the first getViewModel call and cached by the Lazy, so
     * ViewModelProvider runs only once per fragment instance.
     */
    public final Lazy viewModel;
    public FragmentImageOnlineBinding binding;
    public ImageOnlineAdapter adapter;
    public MenuItem searchMenuItem;
    public EndlessScrollListener scrollListener;
    /**
     * Set in onAttach only when the host implements FragmentCallbacks; null otherwise and after
     * onDetach.
     */
    public FragmentCallbacks callbacks;

    public ImageOnlineFragment() {
        // The Lazy calls invoke once; the fragment must be attached by then, which holds when
        // onCreateView first asks for the view model.
        final class ViewModelInitializer extends Lambda implements Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The fragment is the ViewModelStoreOwner, so the view model is scoped to this
                // fragment and kept across configuration changes while the fragment lives.
                return (ImageOnlineViewModel) new ViewModelProvider(ImageOnlineFragment.this, new ViewModelProvider.c_2()).get(ImageOnlineViewModel.class);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    public final ImageOnlineViewModel getViewModel() {
        return (ImageOnlineViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_image_online, container, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        FragmentImageOnlineBinding fragmentImageOnlineBinding = (FragmentImageOnlineBinding) inflate;
        this.binding = fragmentImageOnlineBinding;
        fragmentImageOnlineBinding.setViewModel(getViewModel());
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewDataBinding2 = null;
        }
        // The view's lifecycle owner lets LiveData in the layout update the views only while the
        // view exists.
        viewDataBinding2.setLifecycleOwner(getViewLifecycleOwner());
        Context context = getContext();
        // A null context means the fragment is not attached; then no adapter, grid or scroll
        // listener is set up and the list stays empty.
        if (context != null) {
            this.adapter = new ImageOnlineAdapter(new ImageSelectListener(this));
            // Three columns; GridSpacingDecoration below is given the same 3.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            FragmentImageOnlineBinding fragmentImageOnlineBinding2 = this.binding;
            if (fragmentImageOnlineBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentImageOnlineBinding2 = null;
            }
            final RecyclerView recyclerView = fragmentImageOnlineBinding2.recyclerView;
            recyclerView.setLayoutManager(gridLayoutManager);
            FragmentImageOnlineBinding fragmentImageOnlineBinding3 = this.binding;
            if (fragmentImageOnlineBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentImageOnlineBinding3 = null;
            }
            final RecyclerView recyclerView2 = fragmentImageOnlineBinding3.recyclerView;
            recyclerView2.addItemDecoration(new GridSpacingDecoration(3, 8));
            FragmentImageOnlineBinding fragmentImageOnlineBinding4 = this.binding;
            if (fragmentImageOnlineBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentImageOnlineBinding4 = null;
            }
            final RecyclerView recyclerView3 = fragmentImageOnlineBinding4.recyclerView;
            ImageOnlineAdapter imageOnlineAdapter = this.adapter;
            if (imageOnlineAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageOnlineAdapter");
                imageOnlineAdapter = null;
            }
            recyclerView3.setAdapter(imageOnlineAdapter);
            FragmentImageOnlineBinding fragmentImageOnlineBinding5 = this.binding;
            if (fragmentImageOnlineBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentImageOnlineBinding5 = null;
            }
            final RecyclerView recyclerView4 = fragmentImageOnlineBinding5.recyclerView;
            // Lets the RecyclerView skip a full layout request when adapter changes occur, because
            // its own size does not depend on them.
            recyclerView4.setHasFixedSize(true);
            // The lookup decides how many of the 3 columns each position spans.
            gridLayoutManager.setSpanSizeLookup(new ImageSpanSizeListener(this));
            EndlessScrollListener endlessScrollListener = new EndlessScrollListener(gridLayoutManager);
            this.scrollListener = endlessScrollListener;
            // The callback is assigned before the listener is added to the RecyclerView below, so
            // it is already set when the first scroll event arrives.
            endlessScrollListener.loadMoreListener = new ImageScrollListener(this);
            FragmentImageOnlineBinding fragmentImageOnlineBinding6 = this.binding;
            if (fragmentImageOnlineBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentImageOnlineBinding6 = null;
            }
            final RecyclerView recyclerView5 = fragmentImageOnlineBinding6.recyclerView;
            recyclerView5.addOnScrollListener(endlessScrollListener);
        }
        LiveData images = getViewModel().imagesLiveData;
        final ImageChangedHandler imageChangedHandler = new ImageChangedHandler(this);
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and is not added twice when the view is recreated.
        images.observe(getViewLifecycleOwner(), new ObserverAdapter(24, imageChangedHandler));
        // The name has 29 characters, the same 29 passed as the second argument.
        String eventName = a8.StringUtils.substringChecked(40, 29, "zz_open_image_online_fragment", 0,
                "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Bundle bundle = new Bundle();
        // Taken from the application singleton; the check below throws if it was never set, before
        // any event is logged.
        FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            firebaseAnalytics = null;
        }
        // The empty bundle logs the event with no parameters.
        firebaseAnalytics.logEvent(eventName, bundle);
        FragmentImageOnlineBinding fragmentImageOnlineBinding7 = this.binding;
        if (fragmentImageOnlineBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentImageOnlineBinding7 = null;
        }
        View root = fragmentImageOnlineBinding7.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that does not implement FragmentCallbacks leaves callbacks unchanged.
        FragmentCallbacks fragmentCallbacks = context instanceof FragmentCallbacks ? (FragmentCallbacks) context : null;
        if (fragmentCallbacks == null) {
            return;
        }
        this.callbacks = fragmentCallbacks;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after the base class detaches, so no reference to the old host remains.
        this.callbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MenuHost requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Tied to the view lifecycle at RESUMED: the menu is added when the view resumes, taken
        // away when it falls below RESUMED, and the provider is dropped when the view is
        // destroyed.
        requireActivity.addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                // Clearing first removes whatever the menu already holds, so from here only the
                // items from menu_search remain.
                menu.clear();
                menuInflater.inflate(R.menu.menu_search, menu);
                Context context = ImageOnlineFragment.this.getContext();
                // Without a context the inflated search item keeps no action view and
                // searchMenuItem is not updated.
                if (context == null) {
                    return;
                }
                // Prefer the action bar's themed context for the search view
                ActionBar actionBar;
                Context themedContext;
                // The context is cast to MainActivity, so a host of any other type throws
                // ClassCastException here.
                SearchView searchView = new SearchView((themedContext = (actionBar = ((MainActivity) context).getSupportActionBar()) != null ? actionBar.getThemedContext() : null)
                        != null ? themedContext : context);
                MenuItem findItem = menu.findItem(R.id.action_search);
                ImageOnlineFragment imageOnlineFragment = ImageOnlineFragment.this;
                // 9 is SHOW_AS_ACTION_IF_ROOM (1) plus SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW (8):
                // the item shows in the bar when there is room, and its SearchView stays collapsed
                // to the icon until opened.
                findItem.setShowAsAction(9);
                findItem.setActionView(searchView);
                // Replaced each time the menu is created; it is null until the first menu is
                // built.
                imageOnlineFragment.searchMenuItem = findItem;
                searchView.setOnQueryTextListener(new SearchQueryListener(ImageOnlineFragment.this));
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // Returning false leaves every selection unhandled here, so it passes on to other
                // handlers.
                return false;
            }

            @Override
            public void onPrepareMenu(Menu menu) {
            }

            @Override
            public void onMenuClosed(Menu menu) {
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // The Handler uses the main looper, so the task runs on the UI thread 200 ms after it is
        // posted here, after this method and the menu registration have returned.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(this, 15), 200L);
    }
}
