package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class SingleViewBinding extends BaseFlagBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public long dirtyFlags;

    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131231413, 1);  // toolbarTitle.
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
    public final void R() {
        // Clears every pending bit without touching any view, so V returns false until X runs
        // again.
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

    /**
     * No local field is observed here, so every change notification is refused and no bit is set.
     */
    @Override
    public final boolean a0(int localFieldId, int index, Object obj) {
        return false;
    }

    @Override
    public final void X() {
        // Assigns 1 rather than OR-ing it in, so earlier bits are dropped before c0 runs.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        c0();
    }
}
