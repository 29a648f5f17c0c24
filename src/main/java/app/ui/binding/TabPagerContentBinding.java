/*
 * Binds the tabColor LiveData of an AudioViewPagerViewModel to the tab bar through
 * ViewBindings.setTabBarColor. The View constructor maps three views, clears their tags and
 * triggers a full bind. setViewModel and the LiveData callback set bits that executeBindings
 * consumes under the lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.media.library.AudioViewPagerViewModel;

public final class TabPagerContentBinding extends TabPagerBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the ViewPager2 at slot 2 is found by id; the tab bar at slot 1 and the root
        // LinearLayout at slot 0 come from layout tags.
        sViewsWithIds.put(2131231602, 2);
    }
    /**
     * Bits: 0x1 tabColor changed, 0x2 new view model, 0x4 full invalidation. It stays 0 with the
     * four-argument constructor, which does not call invalidateAll.
     */
    public long mDirtyFlags;

    public TabPagerContentBinding(Object bindingComponent, View root, TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, tabLayout, viewPager);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 is the only registered LiveData; a value change arrives as fieldId 0 and sets bit
        // 0x1.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTabColor = 0;
        app.media.library.AudioViewPagerViewModel viewModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTabColor2 = null;

        // Every bit falls in 0x7, so any pending change re-reads tabColor. A null view model or
        // null value unboxes to colour 0, which is still passed to setTabBarColor.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabColor
                        viewModelTabColor2 = viewModel.tabColor;
                    }
                    updateLiveDataRegistration(0, viewModelTabColor2);


                    // read viewModel.tabColor.value
                    viewModelTabColor = safeUnbox(viewModelTabColor2 != null ? viewModelTabColor2.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.util.ViewBindings.setTabBarColor(this.tabLayout, viewModelTabColor);
        }

    }

    public TabPagerContentBinding(View view) {
        this(view, mapBindings(null, view, 3, null, TabPagerContentBinding.sViewsWithIds));
    }

    private TabPagerContentBinding(View view, Object[] mappedViews) {
        this(null, view, (TabLayout) mappedViews[1], (ViewPager2) mappedViews[2]);
        // Set to -1 after the chained constructor returns, then replaced by 0x4 in invalidateAll
        // below.
        this.mDirtyFlags = -1L;
        ((LinearLayout) mappedViews[0]).setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(AudioViewPagerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 alone is enough to re-read tabColor from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 27 is accepted; other ids return false, and a wrong value type throws
        // ClassCastException.
        if (27 == variableId) {
            setViewModel((AudioViewPagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
