package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Holds the views of a layout with no bound variables. DEFAULT_INDEX (0) is what reaches the
 * superclass.
 */
public abstract class SegmentedGroupBinding extends W.i_2 {

    /**
     * Parameter order is fixed by the subclass call. Several parameters land in fields of other
     * names: containerRoot in linearLayout10, itemOne and itemTwo in leftPanel and rightPanel,
     * headerText and footerText in titleText and subtitleText.
     */
    public SegmentedGroupBinding(Object _bindingComponent, View root, Button primaryButton, Button secondaryButton, Button tertiaryButton, EditText editText, LinearLayout containerRoot, RelativeLayout itemOne,
          RelativeLayout itemTwo, RadioButton radioButton, RadioButton radioButton_1, RadioButton radioButton_2, SegmentedGroup segmentedControl,
          TextView headerText, TextView footerText) {
        super(_bindingComponent, root, DEFAULT_INDEX);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.editText = editText;
        this.linearLayout10 = containerRoot;
        this.leftPanel = itemOne;
        this.rightPanel = itemTwo;
        this.radioOne = radioButton;
        this.radioTwo = radioButton_1;
        this.radioThree = radioButton_2;
        this.segmentedGroup = segmentedControl;
        this.titleText = headerText;
        this.subtitleText = footerText;
    }
    public final Button primaryButton;
        public final Button secondaryButton;
        public final Button tertiaryButton;
        public final EditText editText;
        public final LinearLayout linearLayout10;
        public final RelativeLayout leftPanel;
        public final RelativeLayout rightPanel;
        public final RadioButton radioOne;
        public final RadioButton radioTwo;
        public final RadioButton radioThree;
        public final SegmentedGroup segmentedGroup;
        public final TextView titleText;
        public final TextView subtitleText;
    public static final int DEFAULT_INDEX = 0;
}
