/*
 * Hosts a paged gallery with tabs. onCreateView puts a GalleryPagerAdapter, created with its flag
 * set to true, into the ViewPager2 and registers a page-change callback bound to this fragment. It
 * then links the TabLayout to the pager through a TabLayoutMediator whose titles come from an
 * IndexedCallback. The host is kept in listener between onAttach and onDetach, and only if it
 * implements FragmentListener.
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

import databinding.FragmentPhotosBinding;

import gallerycallbacks.PhotosPageCallback;

import kotlin.jvm.internal.Intrinsics;

import listeners.FragmentListener;

public final class PhotosFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set in onCreateView; each read below throws UninitializedPropertyAccessException if it is
     * still null, and the null assignment after that throw is never reached.
     */
    public FragmentPhotosBinding binding;
    public FragmentListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentPhotosBinding fragmentPhotosBindingS =
                FragmentPhotosBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(fragmentPhotosBindingS, "inflate(inflater, container, false)");
        this.binding = fragmentPhotosBindingS;
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(this, true);
        FragmentPhotosBinding f1 =
                this.binding;
        if (f1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f1 = null;
        }
        // The adapter must be on the pager before the mediator attaches, because TabLayoutMediator
        // requires an adapter at attach time.
        f1.viewPager.setAdapter(galleryPagerAdapter);
        FragmentPhotosBinding f2 =
                this.binding;
        if (f2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f2 = null;
        }
        // Page changes are reported to a PhotosPageCallback holding this fragment.
        f2.viewPager.registerOnPageChangeCallback(new PhotosPageCallback(this));
        FragmentPhotosBinding f3 =
                this.binding;
        if (f3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            f3 = null;
        }
        TabLayout tabLayout = f3.tabLayout;
        ViewPager2 viewPager = f3.viewPager;
        // Supplies the tab titles for the pager pages.
        IndexedCallback indexedCallback = new IndexedCallback(this, 23);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, indexedCallback);
        // attach creates one tab per adapter page and keeps tab selection and the pager's current
        // page in step from then on.
        tabLayoutMediator.attach();
        FragmentPhotosBinding f5 =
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
    public final void onDetach() {
        // Drops the host reference once the fragment is no longer attached.
        super.onDetach();
        this.listener = null;
    }
}
