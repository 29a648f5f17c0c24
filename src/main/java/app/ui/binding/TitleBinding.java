/*
 * Implements the title row with no variables and no observed values. It finds the title TextView
 * through a table of view ids, and its binding pass only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding for a row that shows only a title. */
public final class TitleBinding extends BaseTitleBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // mapBindings places the view with this id at index 1 of its array, which the private
        // constructor casts to the title TextView.
        sViewsWithIds.put(2131231565, 1);
    }

    public TitleBinding(final Object tag, final View root, final TextView title) {
        super(tag, root, title);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) { this.dirtyFlags = 1; }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int field, final Object object, final int index) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so clearing the flag is enough to make hasPendingBindings
        // false.
        synchronized (this) { this.dirtyFlags = 0; }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public TitleBinding(View view) {
        // Two entries are mapped: the root LinearLayout at 0 and the title at 1.
        this(view, mapBindings(null, view, 2, null, TitleBinding.sViewsWithIds));
    }

    private TitleBinding(View view, Object[] mappedViews) {
        this(null, view, (TextView) mappedViews[1]);
        // invalidateAll below replaces this with 1.
        this.dirtyFlags = -1L;
        ((LinearLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set and stores nothing.
        return true;
    }
}
