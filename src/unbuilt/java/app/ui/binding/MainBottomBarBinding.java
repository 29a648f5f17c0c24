package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBottomBarBinding extends BottomBarBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131230816, 1);
        VIEW_IDS.put(2131231574, 2);
        VIEW_IDS.put(2131231344, 3);
        VIEW_IDS.put(2131231134, 4);
        VIEW_IDS.put(2131231133, 5);
    }

    /**
     * The only bit ever set is 0x1, by X().
     */
    public long mDirtyFlags;

    @Override
    public final void R() {
        // There are no bound expressions, so a pass only clears the pending bit.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean V() {
        // Returns true after X() until the next R() pass.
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
        // No fields are observed, so no change ever marks this binding dirty.
        return false;
    }

    public MainBottomBarBinding(Object bindingComponent, View root, ConstraintLayout container, LinearLayout controls,
            BottomNavigationView bottomNavigation, Toolbar toolbar) {
        super(bindingComponent, root, container, controls, bottomNavigation, toolbar);
    }
}
