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
     * 22 entries valued 1 to 22 with no gaps. SparseIntArray keeps one value per key, so a
     * repeated key would overwrite an earlier entry.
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
        VIEW_IDS.put(2131231171, 8);
        VIEW_IDS.put(2131230928, 9);
        VIEW_IDS.put(2131231111, 10);
        VIEW_IDS.put(2131231561, 11);
        VIEW_IDS.put(2131231155, 12);
        VIEW_IDS.put(2131230901, 13);
        VIEW_IDS.put(2131231110, 14);
        VIEW_IDS.put(2131231559, 15);
        VIEW_IDS.put(2131231152, 16);
        VIEW_IDS.put(2131230897, 17);
        VIEW_IDS.put(2131231109, 18);
        VIEW_IDS.put(2131231558, 19);
        VIEW_IDS.put(2131231145, 20);
        VIEW_IDS.put(2131230875, 21);
        VIEW_IDS.put(2131231563, 22);
    }

    /**
     * The only bit ever set is 0x1, by X().
     */
    public long mDirtyFlags;

    @Override
    public final void R() {
        // Nothing is bound, so a pass only clears the flag.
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
        // No fields are observed, so notifications always return false.
        return false;
    }

    public FullProfileBinding(Object bindingComponent, View root, ImageButton menuButton, Button followButton,
            Button shareButton, Button messageButton, Button reportButton, ImageView avatarView,
            ImageView coverView, ImageView badgeView, LinearLayout statsLayout, RelativeLayout headerLayout,
            LinearLayout bioLayout, RelativeLayout postsLayout, RelativeLayout mediaLayout,
            LinearLayout followersLayout, LinearLayout followingLayout, RelativeLayout footerLayout,
            TextView nameText, TextView handleText, TextView bioText, TextView countText, View divider) {
        // The argument order must match ProfileBinding's constructor exactly, because same-typed
        // neighbours would still compile if swapped.
        super(bindingComponent, root, menuButton, followButton, shareButton, messageButton, reportButton,
                avatarView, coverView, badgeView, statsLayout, headerLayout, bioLayout, postsLayout, mediaLayout,
                followersLayout, followingLayout, footerLayout, nameText, handleText, bioText, countText, divider);
    }
}
