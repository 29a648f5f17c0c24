/*
 * Concrete bottom-bar binding. It maps five view ids, passes the root ConstraintLayout and three
 * of the mapped views to BottomBarBinding, and clears the root's tag. No data is bound, so
 * executeBindings only clears mDirtyFlags, and the bit 0x1 set by invalidateAll marks work as
 * pending until then.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBottomBarBinding extends BottomBarBinding {

    /**
     * Ids fill slots 1 to 5 of the six-slot array; the root fills slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131230816, 1);
        sViewsWithIds.put(2131231574, 2);
        sViewsWithIds.put(2131231344, 3);
        sViewsWithIds.put(2131231134, 4);
        sViewsWithIds.put(2131231133, 5);
    }

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    public MainBottomBarBinding(Object bindingComponent, View root, ConstraintLayout container, LinearLayout controls,
            BottomNavigationView bottomNavigation, Toolbar toolbar) {
        super(bindingComponent, root, container, controls, bottomNavigation, toolbar);
    }

    public MainBottomBarBinding(View view) {
        this(view, mapBindings(null, view, 6, null, MainBottomBarBinding.sViewsWithIds));
    }

    private MainBottomBarBinding(View view, Object[] mappedViews) {
        // Here the root at slot 0 is also passed to the constructor and cleared
        // through the binding field.
        this(null, view, (ConstraintLayout) mappedViews[0], (LinearLayout) mappedViews[5],
                (BottomNavigationView) mappedViews[3], (Toolbar) mappedViews[2]);
        // Slots 1 and 4 are looked up but not kept; the casts still require an AppBarLayout and a
        // RelativeLayout there.
        AppBarLayout appBarLayout = (AppBarLayout) mappedViews[1];
        RelativeLayout contentLayout = (RelativeLayout) mappedViews[4];
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id without storing the value.
        return true;
    }
}
