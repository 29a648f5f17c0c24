/*
 * Declares a tab bar and a ViewPager2 bound to an AudioViewPagerViewModel, and inflates the layout
 * resource named in inflate; a subclass implements setViewModel and the binding logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.media.library.AudioViewPagerViewModel;
import solmenia.app.tvremote.R;

public abstract class TabPagerBinding extends ViewDataBinding  {

    public static final int NONE;

    static {
        NONE = 0;
    }

    @Nullable
    public AudioViewPagerViewModel mViewModel;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public TabPagerBinding(Object _bindingComponent, View _root, TabLayout tabLayout, ViewPager2 viewPager) {
        // One observer slot, used by TabPagerContentBinding for the view model's tab colour
        // LiveData.
        super(_bindingComponent, _root, 1);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public AudioViewPagerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AudioViewPagerViewModel viewModel);

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No binding component is passed; attachToRoot decides whether the view joins root.
        return inflateInternal(inflater, R.layout.fragment_audios, root, attachToRoot, null);
    }
}
