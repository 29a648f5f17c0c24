/*
 * Hosts a paged gallery with tabs, built the same way as PhotosFragment but with the
 * GalleryPagerAdapter flag set to false and a VideosPageCallback receiving page changes. A
 * TabLayoutMediator ties the TabLayout to the ViewPager2, with tab titles supplied by an
 * IndexedCallback. The host is held in listener only between onAttach and onDetach, and only when
 * it implements FragmentListener.
 */
package solmenia.app.tvremote.ui.fragments.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapters.GalleryPagerAdapter;

import callbacks.IndexedCallback;

import databinding.FragmentVideosBinding;

import gallerycallbacks.VideosPageCallback;

import kotlin.jvm.internal.Intrinsics;

import listeners.FragmentListener;

public final class VideosFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Assigned in onCreateView; each guarded read below throws
     * UninitializedPropertyAccessException if it is still null, so the null assignment after that
     * throw is never reached.
     */
    public FragmentVideosBinding binding;
    public FragmentListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentVideosBinding fragmentVideosBindingS =
                FragmentVideosBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(fragmentVideosBindingS, "inflate(inflater, container, false)");
        this.binding = fragmentVideosBindingS;
        // The false flag is the only difference from the adapter PhotosFragment builds.
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(this, false);
        FragmentVideosBinding f1 =
                this.binding;
        if (f1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f1 = null;
        }

        // The adapter is set before the mediator attaches, because TabLayoutMediator needs it at
        // attach time to know how many tabs to build.
        f1.viewPager.setAdapter(galleryPagerAdapter);

        FragmentVideosBinding f2 =
                this.binding;
        if (f2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f2 = null;
        }

        // Page changes are reported to a VideosPageCallback that holds this fragment.
        f2.viewPager.registerOnPageChangeCallback(new VideosPageCallback(this));

        FragmentVideosBinding f3 =
                this.binding;
        if (f3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f3 = null;
        }

        TabLayout tabLayout = f3.tabLayout;
        ViewPager2 viewPager = f3.viewPager;

        // Supplies the tab titles for the pager pages.
        IndexedCallback indexedCallback = new IndexedCallback(this, 24);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, indexedCallback);
        // attach builds the tabs from the adapter's pages and keeps tab selection and the pager's
        // page in sync afterwards.
        tabLayoutMediator.attach();

        FragmentVideosBinding f5 =
                this.binding;
        if (f5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f5 = null;
        }

        View view = f5.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        // Keeps the host only if it implements FragmentListener; any other context leaves listener
        // as it was.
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
        // Clears the host reference once the fragment is detached from it.
        super.onDetach();
        this.listener = null;
    }
}
