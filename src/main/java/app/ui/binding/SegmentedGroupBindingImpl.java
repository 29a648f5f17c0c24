/*
 * Maps the views of a layout into SegmentedGroupBinding's fields and supplies the binding
 * lifecycle methods, but binds no data: executeBindings only clears the flags. The view
 * constructor asks mapBindings for 14 slots and uses sViewsWithIds to place views with ids in
 * slots 1 to 13, with the root in slot 0. The private constructor casts those slots into the
 * superclass fields, then marks the binding dirty so that one empty pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;
import solmenia.app.tvremote.R;

public final class SegmentedGroupBindingImpl extends SegmentedGroupBinding  {

    /**
     * Keys are view ids and values are slot numbers in the array mapBindings returns; every value
     * must stay below the 14 passed there.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_root, 0x1);
        sViewsWithIds.put(R.id.text_input, 0x2);
        sViewsWithIds.put(R.id.direct_option, 0x3);
        sViewsWithIds.put(R.id.web_option, 0x4);
        sViewsWithIds.put(R.id.miracast_option, 0x5);
        sViewsWithIds.put(R.id.panel_item_two, 0x6);
        sViewsWithIds.put(R.id.switch_panel, 0x7);
        sViewsWithIds.put(R.id.panel_item_three, 0x8);
        sViewsWithIds.put(R.id.card_button, 0x9);
        sViewsWithIds.put(R.id.field_input, 0xa);
        sViewsWithIds.put(R.id.hub_button, 0xb);
        sViewsWithIds.put(R.id.external_button, 0xc);
        sViewsWithIds.put(R.id.status_switch, 0xd);
    }

    public long dirtyFlags;

    public SegmentedGroupBindingImpl(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, Button tertiaryButton, EditText editText, LinearLayout containerRoot,
            RelativeLayout itemOne, RelativeLayout itemTwo, RadioButton radioButton, RadioButton radioButton_1,
            RadioButton radioButton_2, SegmentedGroup segmentedControl, TextView headerText, TextView footerText) {
        super(bindingComponent, root, primaryButton, secondaryButton, tertiaryButton, editText, containerRoot, itemOne, itemTwo, radioButton, radioButton_1, radioButton_2, segmentedControl,
                headerText, footerText);
    }

    @Override
    public final void executeBindings() {
        // No view is touched; clearing the flags is all a pass does, and it makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
                dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 0x1 is the only flag used. It marks the binding dirty before requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is no bit to mark.
        return false;
    }

    public SegmentedGroupBindingImpl(View view) {
        this(view, mapBindings(null, view, 14, null, SegmentedGroupBindingImpl.sViewsWithIds));
    }

    private SegmentedGroupBindingImpl(View view, Object[] mappedViews) {
        // Slots are taken out of order; for example slot 11, the hub_button view, becomes
        // primaryButton, and slot 1, container_root, becomes itemOne. Each cast throws if the view
        // at that slot has another type.
        this(null, view, (Button) mappedViews[11], (Button) mappedViews[13], (Button) mappedViews[9],
                (EditText) mappedViews[12], (LinearLayout) mappedViews[10], (RelativeLayout) mappedViews[1],
                (RelativeLayout) mappedViews[8], (RadioButton) mappedViews[3], (RadioButton) mappedViews[5],
                (RadioButton) mappedViews[4], (SegmentedGroup) mappedViews[2], (TextView) mappedViews[6],
                (TextView) mappedViews[7]);
        // Overwritten with 0x1 by invalidateAll at the end of this constructor.
        this.dirtyFlags = -1L;
        ((RelativeLayout) mappedViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value; the class has no variables.
        return true;
    }
}
