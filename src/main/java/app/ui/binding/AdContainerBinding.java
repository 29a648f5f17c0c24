/*
 * Concrete binding for the ad row. It finds the TemplateView by id, clears the root LinearLayout's
 * tag and has no data to bind, so each pass only clears mDirtyFlags. Its one bit, 0x1 from
 * invalidateAll, does nothing but keep hasPendingBindings true until the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;

public final class AdContainerBinding extends AdBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts the TemplateView's id at slot 1 of the two-slot array; slot 0 is the root.
        sViewsWithIds.put(2131231339, 1);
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
        // No LiveData is observed, so a field change never needs a rebind.
        return false;
    }

    public AdContainerBinding(Object bindingComponent, View root, TemplateView adView) {
        super(bindingComponent, root, adView);
    }

    public AdContainerBinding(View view) {
        this(view, mapBindings(null, view, 2, null, AdContainerBinding.sViewsWithIds));
    }

    private AdContainerBinding(View view, Object[] mappedViews) {
        this(null, view, (TemplateView) mappedViews[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and any value, without storing anything.
        return true;
    }
}
