package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Adds dirty tracking to SettingsContentBinding. R binds nothing, so the flags only record whether
 * a pass is pending.
 */
public final class SettingsFragmentBinding extends SettingsContentBinding {

    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final SparseIntArray sViewIds;
    static {
        // Fifteen ids map to indices 1 through 15, and index 0 has no entry.
        sViewIds = new SparseIntArray();
        sViewIds.put(2131231144, 1);  // settingsToolbarLayout.
        sViewIds.put(2131231143, 2);  // settingsToolbar.
        sViewIds.put(2131230871, 3);  // btnVolumeUp.
        sViewIds.put(2131231159, 4);  // settingsVolumeDownBottomLayout.
        sViewIds.put(2131231601, 5);  // volDownSeekBar.
        sViewIds.put(2131231140, 6);  // settingsToolbarTitle.
        sViewIds.put(2131231557, 7);  // titleText.
        sViewIds.put(2131231166, 8);  // settingsVolumeDownTop.
        sViewIds.put(2131231555, 9);  // titleContentText.
        sViewIds.put(2131231551, 10);  // settingsVolumeUp.
        sViewIds.put(2131231511, 11);  // settingsVolumeDownBottom.
        sViewIds.put(2131231145, 12);  // settingsVolumeUpLayout.
        sViewIds.put(2131230950, 13);  // btnVolumeDown.
        sViewIds.put(2131230875, 14);  // btnVolumeUpBottom.
        sViewIds.put(2131231563, 15);  // version_text.
    }

    public long dirtyFlags;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param bindingComponent binding component.
     * @param root root.
     * @param menuButton view.
     * @param actionButton view.
     * @param headerLayout view.
     * @param detailLayout view.
     * @param topLayout view.
     * @param bottomLayout view.
     * @param footerLayout view.
     * @param toggleSwitch view.
     * @param titleText view.
     * @param subtitleText view.
     * @param valueText view.
     * @param statusText view.
     * @param dividerView view.
     */
    public SettingsFragmentBinding(Object bindingComponent, View root, ImageButton menuButton, Button actionButton,
            LinearLayout headerLayout, RelativeLayout detailLayout, LinearLayout topLayout, LinearLayout bottomLayout,
            RelativeLayout footerLayout, Switch toggleSwitch, TextView titleText, TextView subtitleText, TextView valueText,
            TextView statusText, View dividerView) {
        super(bindingComponent, root, menuButton, actionButton, headerLayout, detailLayout, topLayout, bottomLayout, footerLayout,
                toggleSwitch, titleText, subtitleText, valueText, statusText, dividerView);
    }

    /**
     * Clears all bits without updating any view, so V is false again until X runs.
     */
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

    /**
     * The base passes 0 local fields, so every notification returns false and leaves the flags
     * unchanged.
     */
    @Override
    public final boolean a0(int localFieldId, int index, Object obj) {
        return false;
    }

    @Override
    public final void X() {
        // Assigns 1 instead of OR-ing it in, so any bits from before are replaced before c0 runs.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        c0();
    }
}
