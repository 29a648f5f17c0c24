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

public final class SegmentedGroupBindingImpl extends SegmentedGroupBinding  {

    /**
     * Maps view ids to slots 1 to 13 (0x1 to 0xd), leaving slot 0 unmapped. SparseIntArray keeps
     * only the last put for a key, so a repeated id would lose its earlier slot.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX;
    static {
        VIEW_ID_TO_INDEX = new SparseIntArray();
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.container_root, 0x1);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.text_input, 0x2);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.panel_item_one, 0x3);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.tile_button, 0x4);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.taskbar_switch, 0x5);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.panel_item_two, 0x6);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.switch_panel, 0x7);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.panel_item_three, 0x8);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.card_button, 0x9);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.field_input, 0xa);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.hub_button, 0xb);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.external_button, 0xc);
        VIEW_ID_TO_INDEX.put(app.zk2.R.id.status_switch, 0xd);
    }

    public long dirtyFlags;

    public SegmentedGroupBindingImpl(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, Button tertiaryButton, EditText editText, LinearLayout containerRoot,
            RelativeLayout itemOne, RelativeLayout itemTwo, RadioButton radioButton, RadioButton radioButton_1,
            RadioButton radioButton_2, SegmentedGroup segmentedControl, TextView headerText, TextView footerText) {
        super(bindingComponent, root, primaryButton, secondaryButton, tertiaryButton, editText, containerRoot, itemOne, itemTwo, radioButton, radioButton_1, radioButton_2, segmentedControl,
                headerText, footerText);
    }

    /**
     * Nothing is bound, so a rebind only clears the flags.
     */
    @Override
    public final void R() {
        synchronized(this) {
                dirtyFlags = 0L;
        }
    }

    /**
     * True from X() until the next R() clears the flags.
     */
    @Override
    public final boolean V() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 0x1 is the only flag used. It marks the binding dirty before c0().
     */
    @Override
    public final void X() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        c0();
    }

    /**
     * There are no observed fields, so every callback is ignored.
     */
    @Override
    public final boolean a0(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
