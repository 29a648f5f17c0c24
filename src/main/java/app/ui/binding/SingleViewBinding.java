/*
 * Binding for a layout with a root LinearLayout and one id-mapped view, with no variables and no
 * observed fields. The only state is a dirty flag, which keeps hasPendingBindings true until the
 * first executeBindings pass clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class SingleViewBinding extends BaseFlagBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public long dirtyFlags;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the id-mapped view into slot 1. Slot 0 is the root.
        sViewsWithIds.put(2131231413, 1);  // toolbarTitle.
    }

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param binding binding component.
     * @param root root.
     * @param includeIndex number of observed fields.
     */
    public SingleViewBinding(Object binding, View root, int includeIndex) {
        super(binding, root, includeIndex);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        // No fields are observed, so no change schedules a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public SingleViewBinding(View view) {
        // Two slots: the root LinearLayout at 0 and the id-mapped view at 1.
        this(view, mapBindings(null, view, 2, null, SingleViewBinding.sViewsWithIds));
    }

    private SingleViewBinding(View view, Object[] mappedViews) {
        this(null, view, 0);
        // The slot 1 view is cast to ProgressBar, so a layout with another type there throws here.
        ProgressBar progressBar = (ProgressBar) mappedViews[1];
        // Starts at -1, then invalidateAll narrows it to 0x1.
        this.dirtyFlags = -1L;
        ((LinearLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted with true, and nothing is stored.
        return true;
    }
}
