/*
 * Binding for a settings screen with no variables and no observed fields. Construction maps
 * sixteen view slots and passes thirteen of them to SettingsContentBinding's public fields. The
 * only state is a dirty flag: it is set during construction, so hasPendingBindings reports true
 * until executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class SettingsFragmentBinding extends SettingsContentBinding {

    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to slots 1 to 15. Slot 0, the root, is mapped without an
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231144, 1);  // settingsToolbarLayout.
        sViewsWithIds.put(2131231143, 2);  // settingsToolbar.
        sViewsWithIds.put(2131230871, 3);  // btnVolumeUp.
        sViewsWithIds.put(2131231159, 4);  // settingsVolumeDownBottomLayout.
        sViewsWithIds.put(2131231601, 5);  // volDownSeekBar.
        sViewsWithIds.put(2131231140, 6);  // settingsToolbarTitle.
        sViewsWithIds.put(2131231557, 7);  // titleText.
        sViewsWithIds.put(2131231166, 8);  // settingsVolumeDownTop.
        sViewsWithIds.put(2131231555, 9);  // titleContentText.
        sViewsWithIds.put(2131231551, 10);  // settingsVolumeUp.
        sViewsWithIds.put(2131231511, 11);  // settingsVolumeDownBottom.
        sViewsWithIds.put(2131231145, 12);  // settingsVolumeUpLayout.
        sViewsWithIds.put(2131230950, 13);  // btnVolumeDown.
        sViewsWithIds.put(2131230875, 14);  // btnVolumeUpBottom.
        sViewsWithIds.put(2131231563, 15);  // version_text.
    }

    /**
     * Nonzero means a binding pass is pending.
     */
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

    @Override
    public final void executeBindings() {
        // No view depends on data, so the pass only resets the flag.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public SettingsFragmentBinding(View view) {
        // 16 slots: the root at 0 plus the fifteen id-mapped views.
        this(view, mapBindings(null, view, 16, null, SettingsFragmentBinding.sViewsWithIds));
    }

    private SettingsFragmentBinding(View view, Object[] mappedViews) {
        // Parameters do not follow slot order: for example, menuButton comes from slot 3,
        // actionButton from slot 14, headerLayout from slot 6 and dividerView from slot 5. Each
        // slot must hold the type it is cast to, or construction throws ClassCastException.
        this(null, view, (ImageButton) mappedViews[3], (Button) mappedViews[14], (LinearLayout) mappedViews[6],
                (RelativeLayout) mappedViews[2], (LinearLayout) mappedViews[1], (LinearLayout) mappedViews[4],
                (RelativeLayout) mappedViews[8], (Switch) mappedViews[11], (TextView) mappedViews[10],
                (TextView) mappedViews[9], (TextView) mappedViews[7], (TextView) mappedViews[15],
                (View) mappedViews[5]);
        CardView continueCard = (CardView) mappedViews[13];
        RelativeLayout continueLayout = (RelativeLayout) mappedViews[12];
        // Set to -1 before invalidateAll narrows it to 0x1, keeping the flag nonzero until the
        // first pass.
        this.dirtyFlags = -1L;
        ((RelativeLayout) mappedViews[0]).setTag(null);
        // Registers the root so the runtime can find this binding from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing anything.
        return true;
    }
}
