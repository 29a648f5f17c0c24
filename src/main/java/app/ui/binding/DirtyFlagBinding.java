/*
 * Binding for a layout with no variables and no observed fields. Construction maps one view,
 * clears its tag and registers the root. The dirty flag only keeps hasPendingBindings true until
 * the first executeBindings pass clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class DirtyFlagBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public long dirtyFlags;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param bindingComponent binding component.
     * @param root view.
     * @param includeIndex number of observed fields.
     */
    public DirtyFlagBinding(Object bindingComponent, View root, int includeIndex) {
        super(bindingComponent, root, includeIndex);
    }

    @Override
    public final void executeBindings() {
        // No views depend on data, so the pass only resets the flag.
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
        // No fields are observed, so no change ever requests a rebind from here.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Maps one slot, the root ConstraintLayout at index 0, with no id table, then passes the array
     * to the private constructor.
     */
    public DirtyFlagBinding(View view) {
        this(view, mapBindings(null, view, 1, null, null));
    }

    private DirtyFlagBinding(View view, Object[] mappedViews) {
        this(null, view, 0);
        // Set to -1 before invalidateAll narrows it to 0x1. Either nonzero value reports pending
        // work until executeBindings runs.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id, though nothing is stored.
        return true;
    }
}
