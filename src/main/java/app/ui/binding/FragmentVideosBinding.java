/*
 * Binds fragment_videos, a tab strip over a ViewPager2, with no variables, so a binding pass only
 * clears the dirty bits. The view constructor maps the root, tab strip and pager and forwards the
 * latter two to the four-argument constructor. It then clears the tags of the views located by tag
 * and requests the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import solmenia.app.tvremote.R;

/** Binds fragment_videos: a tab strip over a pager, no bound variables. */
public final class FragmentVideosBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The pager takes slot 2 by id; slots 0 and 1, the root and the tab strip, come from
        // binding tags.
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public long mDirtyFlags;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentVideosBinding(Object bindingComponent, View root, TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, 0);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public FragmentVideosBinding(View view) {
        this(view, mapBindings(null, view, 3, null, FragmentVideosBinding.sViewsWithIds));
    }

    private FragmentVideosBinding(View view, Object[] mappedViews) {
        this(null, view, (TabLayout) mappedViews[1], (ViewPager2) mappedViews[2]);
        // Runs after the four-argument constructor returns; invalidateAll below replaces it with
        // 0x1.
        this.mDirtyFlags = -1L;
        ((LinearLayout) mappedViews[0]).setTag(null);
        // The tab strip was located by tag, so its tag is reset; the pager keeps its own.
        this.tabLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentVideosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_videos, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes are never reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
