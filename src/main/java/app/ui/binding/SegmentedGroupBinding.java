/*
 * Holds the views of the fragment_screen_mirror layout as final fields for a subclass that maps
 * them. It has no variables and observes nothing, since its constructor passes 0 observed fields,
 * and inflate builds that layout with no binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import info.hoang8f.android.segmented.SegmentedGroup;
import solmenia.app.tvremote.R;

public abstract class SegmentedGroupBinding extends ViewDataBinding {

    /**
     * Parameter order is fixed by the subclass call. Several parameters land in fields of other
     * names: containerRoot in linearContainer, itemOne and itemTwo in leftPanel and rightPanel,
     * headerText and footerText in titleText and subtitleText.
     */
    public SegmentedGroupBinding(Object _bindingComponent, View root, Button primaryButton, Button secondaryButton, Button tertiaryButton, EditText editText, LinearLayout containerRoot, RelativeLayout itemOne,
          RelativeLayout itemTwo, RadioButton radioButton, RadioButton radioButton_1, RadioButton radioButton_2, SegmentedGroup segmentedControl,
          TextView headerText, TextView footerText) {
        // DEFAULT_INDEX is 0 and is used here as the count of observed fields, so this binding has
        // no LiveData slots.
        super(_bindingComponent, root, DEFAULT_INDEX);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.editText = editText;
        this.linearContainer = containerRoot;
        // itemOne is stored in layoutSegmented and itemTwo in rightPanel.
        this.layoutSegmented = itemOne;
        this.rightPanel = itemTwo;
        this.radioOne = radioButton;
        this.radioTwo = radioButton_1;
        this.radioThree = radioButton_2;
        this.segmentedGroup = segmentedControl;
        this.titleText = headerText;
        this.subtitleText = footerText;
    }
    /**
     * Each field is set once in the constructor and never reassigned; the subclass's argument
     * order decides which mapped view lands in which field.
     */
    public final Button primaryButton;
        public final Button secondaryButton;
        public final Button tertiaryButton;
        public final EditText editText;
        public final LinearLayout linearContainer;
        public final RelativeLayout layoutSegmented;
        public final RelativeLayout rightPanel;
        public final RadioButton radioOne;
        public final RadioButton radioTwo;
        public final RadioButton radioThree;
        public final SegmentedGroup segmentedGroup;
        public final TextView titleText;
        public final TextView subtitleText;
    public static final int DEFAULT_INDEX = 0;

    public static SegmentedGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_screen_mirror, root, attachToRoot, null);
    }
}
