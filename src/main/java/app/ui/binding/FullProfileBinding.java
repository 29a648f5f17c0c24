/*
 * Concrete binding for a layout with 22 id-mapped views. The constructor looks them up, passes 21
 * of them to ProfileBinding in its parameter order and clears the root RelativeLayout's tag.
 * Nothing is bound, so executeBindings only clears mDirtyFlags. The lone bit 0x1 from
 * invalidateAll only keeps hasPendingBindings true until the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FullProfileBinding extends ProfileBinding {

    /**
     * Ids map one-to-one onto slots 1 to 22 of the 23-slot array; slot 0 is the root
     * RelativeLayout.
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
        sViewsWithIds.put(2131231171, 8);
        sViewsWithIds.put(2131230928, 9);
        sViewsWithIds.put(2131231111, 10);
        sViewsWithIds.put(2131231561, 11);
        sViewsWithIds.put(2131231155, 12);
        sViewsWithIds.put(2131230901, 13);
        sViewsWithIds.put(2131231110, 14);
        sViewsWithIds.put(2131231559, 15);
        sViewsWithIds.put(2131231152, 16);
        sViewsWithIds.put(2131230897, 17);
        sViewsWithIds.put(2131231109, 18);
        sViewsWithIds.put(2131231558, 19);
        sViewsWithIds.put(2131231145, 20);
        sViewsWithIds.put(2131230875, 21);
        sViewsWithIds.put(2131231563, 22);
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
        // No fields are observed, so a field change never asks for a rebind.
        return false;
    }

    public FullProfileBinding(Object bindingComponent, View root, ImageButton menuButton, Button followButton,
            Button shareButton, Button messageButton, Button reportButton, ImageView avatarView,
            ImageView coverView, ImageView badgeView, LinearLayout statsLayout, RelativeLayout headerLayout,
            LinearLayout bioLayout, RelativeLayout postsLayout, RelativeLayout mediaLayout,
            LinearLayout followersLayout, LinearLayout followingLayout, RelativeLayout footerLayout,
            TextView nameText, TextView handleText, TextView bioText, TextView countText, View divider) {
        super(bindingComponent, root, menuButton, followButton, shareButton, messageButton, reportButton,
                avatarView, coverView, badgeView, statsLayout, headerLayout, bioLayout, postsLayout, mediaLayout,
                followersLayout, followingLayout, footerLayout, nameText, handleText, bioText, countText, divider);
    }

    public FullProfileBinding(View view) {
        // 23 slots: the root plus the 22 mapped ids.
        this(view, mapBindings(null, view, 23, null, FullProfileBinding.sViewsWithIds));
    }

    private FullProfileBinding(View view, Object[] mappedViews) {
        // Slots go to ProfileBinding's parameters in its own order, not the id map's: for example
        // slot 3 is menuButton, 21 followButton, 19 nameText and 5 divider. Through
        // ProfileBinding's aliases, slots 19, 15 and 11 (nameText, handleText, bioText) also
        // become the lifetime, monthly and trial price fields.
        this(null, view, (ImageButton) mappedViews[3], (Button) mappedViews[21], (Button) mappedViews[17],
                (Button) mappedViews[13], (Button) mappedViews[9], (ImageView) mappedViews[18],
                (ImageView) mappedViews[14], (ImageView) mappedViews[10], (LinearLayout) mappedViews[6],
                (RelativeLayout) mappedViews[2], (LinearLayout) mappedViews[1], (RelativeLayout) mappedViews[16],
                (RelativeLayout) mappedViews[12], (LinearLayout) mappedViews[4], (LinearLayout) mappedViews[7],
                (RelativeLayout) mappedViews[8], (TextView) mappedViews[19], (TextView) mappedViews[15],
                (TextView) mappedViews[11], (TextView) mappedViews[22], (View) mappedViews[5]);
        // Slot 20 is the one mapped view not passed to the superclass, but the cast still requires
        // it to be a RelativeLayout.
        RelativeLayout fourthOptionLayout = (RelativeLayout) mappedViews[20];
        this.mDirtyFlags = -1L;
        ((RelativeLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
