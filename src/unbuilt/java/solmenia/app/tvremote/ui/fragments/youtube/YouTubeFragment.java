/*
 * Shows a YouTube video list with search, built from a data-bound layout backed by a lazily
 * created YouTubeViewModel. A RecyclerView is fed by YouTubeAdapter, and an endless-scroll
 * listener reports when more items are wanted. onCreateView builds the list, observes the view
 * model's videos and logs an analytics event for opening the screen. onViewCreated adds a search
 * menu item whose submitted queries reach the view model through YouTubeQueryTextListener.
 * callbacks holds the host while the fragment is attached and is cleared on detach.
 */
package solmenia.app.tvremote.ui.fragments.youtube;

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

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.YouTubeAdapter;

import callbacks.FragmentCallbacks;

import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.FragmentYoutubeBinding;

import solmenia.app.tvremote.application.RemoteApplication;
import solmenia.app.tvremote.ui.activities.MainActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import listeners.EndlessScrollListener;

import loading.Loader;

import observer.ObserverAdapter;

import samsung.tv.remote.mirror.R;

import viewmodels.YouTubeViewModel;
import viewmodels.YouTubeViewModelFactory;

import youtube.LoadMoreCallback;
import youtube.VideoClickCallback;
import youtube.VideosCallback;

public final class YouTubeFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public FragmentYoutubeBinding binding;
    public FragmentCallbacks callbacks;
    public final Loader loader;
    public EndlessScrollListener scrollListener;
    public MenuItem searchMenuItem;
    public final Lazy viewModel;
    public YouTubeAdapter youtubeAdapter;

    // Lazily creates the YouTube view model scoped to this fragment.
    private static final class YouTubeViewModelProvider extends Lambda<YouTubeViewModel> implements Function0<YouTubeViewModel> {
        final YouTubeFragment fragment;

        @Override
        public YouTubeViewModel invoke() {
            YouTubeFragment youTubeFragment = this.fragment;
            Context requireContext = youTubeFragment.requireContext();
            // requireContext() throws when the fragment is detached; getValue() is first called
            // from onCreateView, which runs after onAttach, so a context is present then.
            return (YouTubeViewModel) new ViewModelProvider(youTubeFragment, new YouTubeViewModelFactory(requireContext)).get(YouTubeViewModel.class);
        }

        YouTubeViewModelProvider(YouTubeFragment youTubeFragment) {
            super(0);
            this.fragment = youTubeFragment;
        }
    }

    public YouTubeFragment() {
        this.viewModel = LazyKt.lazy(new YouTubeViewModelProvider(this));
        this.loader = new Loader();
    }

    public final YouTubeViewModel getViewModel() {
        return (YouTubeViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentYoutubeBinding inflatedBinding = FragmentYoutubeBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflatedBinding;
        inflatedBinding.setViewModel(getViewModel());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        Context context = getContext();
        // List setup needs a context; without one the RecyclerView gets no adapter or scroll
        // listener, and youtubeAdapter and scrollListener keep whatever values they held before.
        if (context != null) {
            this.youtubeAdapter = new YouTubeAdapter(new VideoClickCallback(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setAdapter(this.youtubeAdapter);
            // Tells RecyclerView that adapter content changes do not change its own size, so it
            // can skip a full relayout when items arrive.
            binding.recyclerView.setHasFixedSize(true);
            EndlessScrollListener endlessScrollListener = new EndlessScrollListener(linearLayoutManager);
            this.scrollListener = endlessScrollListener;
            // The load-more callback is set before the listener is added to the list, so it is in
            // place before the first scroll event can reach it.
            endlessScrollListener.onLoadMore = new LoadMoreCallback(this);
            binding.recyclerView.addOnScrollListener(endlessScrollListener);
        }
        // Bound to the view lifecycle, so the video observer is removed when the view is destroyed
        // and added again on the next onCreateView.
        getViewModel().videos.observe(getViewLifecycleOwner(), new ObserverAdapter(27, new VideosCallback(this)));
        // Event name is cut to at most 40 characters.
        String substring = "zz_open_youtube_fragment".substring(0, Math.min(40, "zz_open_youtube_fragment".length()));
        // The name has 24 characters, so min(40, 24) = 24 keeps it whole, and the event is sent
        // with an empty Bundle.
        Bundle bundle2 = new Bundle();
        FirebaseAnalytics firebaseAnalytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        firebaseAnalytics.logEvent(substring, bundle2);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        FragmentCallbacks fragmentCallbacks;
        super.onAttach(context);
        // Unlike a plain cast, a host that does not implement FragmentCallbacks leaves callbacks
        // as it was, null at first, instead of throwing.
        if (context instanceof FragmentCallbacks) {
            fragmentCallbacks = (FragmentCallbacks) context;
        } else {
            fragmentCallbacks = null;
        }
        if (fragmentCallbacks == null) {
            return;
        }
        this.callbacks = fragmentCallbacks;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the reference to the host so no callback reaches it after detach.
        this.callbacks = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        MenuHost requireActivity = requireActivity();
        // Passing the view lifecycle owner and RESUMED means the menu is shown only while the view
        // is resumed and is removed when it drops below that state.
        requireActivity.addMenuProvider(new MenuProvider() {

            @Override
            public void a(Menu menu) {
            }

            @Override
            public void b(Menu menu) {
            }

            // Returning false marks every selection as unhandled here, so the host and other
            // providers may handle it.
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                return false;
            }

            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                // Clearing first removes items added by the host or by other providers, so only
                // the search menu remains.
                menu.clear();
                menuInflater.inflate(R.menu.menu_search, menu);
                Context context = YouTubeFragment.this.getContext();
                if (context != null) {
                    // Prefer the action bar's themed context for the search view.
                    f.a_2 actionBar = ((MainActivity) context).x();
                    Context themedContext = actionBar != null ? actionBar.e() : null;
                    SearchView searchView = new SearchView(themedContext != null ? themedContext : context);
                    MenuItem item = menu.findItem(R.id.action_search);
                    // ifRoom | collapseActionView
                    item.setShowAsAction(9);
                    item.setActionView(searchView);
                    YouTubeFragment.this.searchMenuItem = item;
                    // Each query submitted in this search view goes to the view model's search
                    // with false as its second argument.
                    searchView.setOnQueryTextListener(new YouTubeQueryTextListener(YouTubeFragment.this));
                }
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // Posts a runnable built from this fragment to the main looper, 200 ms after the view is
        // created.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(this, 16), 200L);
    }
}
