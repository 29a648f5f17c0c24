package app.ui.binding;

import android.view.View;

/**
 * Tracks only whether a pass is pending: X sets bit 1, R clears it without touching views, and a0
 * refuses every field.
 */
public final class DirtyFlagBinding extends W.i_2 {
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
    public final void R() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean V() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean a0(int localFieldId, int index, Object obj) {
        return false;
    }

    @Override
    public final void X() {
        // Assignment, not OR, so earlier bits are dropped before c0 runs.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        c0();
    }
}
