/*
 * Concrete binding for the detail layout. The constructor maps thirteen view ids to slots 1 to 13,
 * passes them to DetailBinding in its parameter order and clears the root ConstraintLayout's tag.
 * There is no data to bind, so executeBindings only clears mDirtyFlags. The single bit 0x1 from
 * invalidateAll just keeps hasPendingBindings true until that pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailContentBinding extends DetailBinding {

    /**
     * Each id gets its own slot, from 1 to 13, in the 14-slot array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131231144, 1);
        sViewsWithIds.put(2131231143, 2);
        sViewsWithIds.put(2131230871, 3);
        sViewsWithIds.put(2131231159, 4);
        sViewsWithIds.put(2131231601, 5);
        sViewsWithIds.put(2131231140, 6);
        sViewsWithIds.put(2131231165, 7);
        sViewsWithIds.put(2131231561, 8);
        sViewsWithIds.put(2131230928, 9);
        sViewsWithIds.put(2131230901, 10);
        sViewsWithIds.put(2131231559, 11);
        sViewsWithIds.put(2131230904, 12);
        sViewsWithIds.put(2131231560, 13);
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
        // No LiveData is registered, so this returns false for every change.
        return false;
    }

    public DetailContentBinding(Object bindingComponent, View root, ImageButton backButton, Button primaryButton,
            Button secondaryButton, Button tertiaryButton, LinearLayout headerLayout, RelativeLayout contentLayout,
            LinearLayout infoLayout, LinearLayout actionsLayout, LinearLayout footerLayout, TextView titleText,
            TextView subtitleText, TextView captionText, View divider) {
        super(bindingComponent, root, backButton, primaryButton, secondaryButton, tertiaryButton, headerLayout,
                contentLayout, infoLayout, actionsLayout, footerLayout, titleText, subtitleText, captionText,
                divider);
    }

    public DetailContentBinding(View view) {
        // 14 slots: the root plus the thirteen ids above.
        this(view, mapBindings(null, view, 14, null, DetailContentBinding.sViewsWithIds));
    }

    private DetailContentBinding(View view, Object[] mappedViews) {
        // The slot order here differs from the id map's order. Slot 3 is the back button, slots
        // 10, 12 and 9 are the primary, secondary and tertiary buttons, slots 11, 13 and 8 are the
        // three texts and slot 5 is the divider. Each cast must match the layout's view type.
        this(null, view, (ImageButton) mappedViews[3], (Button) mappedViews[10], (Button) mappedViews[12],
                (Button) mappedViews[9], (LinearLayout) mappedViews[6], (RelativeLayout) mappedViews[2],
                (LinearLayout) mappedViews[1], (LinearLayout) mappedViews[4], (LinearLayout) mappedViews[7],
                (TextView) mappedViews[11], (TextView) mappedViews[13], (TextView) mappedViews[8],
                (View) mappedViews[5]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and ignores the value.
        return true;
    }
}
