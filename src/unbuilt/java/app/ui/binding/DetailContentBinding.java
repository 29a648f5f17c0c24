package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailContentBinding extends DetailBinding {

    /**
     * Values run 1 to 13 with no gaps. SparseIntArray keeps one value per key, so a repeated key
     * would silently replace an earlier entry.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131231144, 1);
        VIEW_IDS.put(2131231143, 2);
        VIEW_IDS.put(2131230871, 3);
        VIEW_IDS.put(2131231159, 4);
        VIEW_IDS.put(2131231601, 5);
        VIEW_IDS.put(2131231140, 6);
        VIEW_IDS.put(2131231165, 7);
        VIEW_IDS.put(2131231561, 8);
        VIEW_IDS.put(2131230928, 9);
        VIEW_IDS.put(2131230901, 10);
        VIEW_IDS.put(2131231559, 11);
        VIEW_IDS.put(2131230904, 12);
        VIEW_IDS.put(2131231560, 13);
    }

    /**
     * Only X() sets a bit (0x1); no field change ever does.
     */
    public long mDirtyFlags;

    @Override
    public final void R() {
        // There are no bound expressions, so a pass just clears the pending bit and V() then
        // returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean V() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void X() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        c0();
    }

    @Override
    public final boolean a0(int localFieldId, int fieldId, Object object) {
        // No fields are observed, so every notification is ignored.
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
}
