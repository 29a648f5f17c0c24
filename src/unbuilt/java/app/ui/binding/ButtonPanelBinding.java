package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import model.RemoteItemModel;

/**
 * Holds a button panel's views and the bound model.
 */
public abstract class ButtonPanelBinding extends W.i_2 {

    /**
     * Read once per pass by the subclass's R(). It may be null.
     */
    public RemoteItemModel model;

    /**
     * Some parameter names differ from the fields they fill: back goes to buttonTwo, dpad to
     * buttonThree, wifi to toggleSwitch.
     */
    public ButtonPanelBinding(Object _this, View root, Button button, Button back, Button dpad, Button firstPanel, Button info,
          Button nextpanel, Button prechannel, SwitchCompat wifi) {
        // three observed LiveData fields
        super(_this, root, 3);
        buttonOne = button;
        buttonTwo = back;
        buttonThree = dpad;
        buttonFour = firstPanel;
        buttonFive = info;
        buttonSix = nextpanel;
        buttonSeven = prechannel;
        toggleSwitch = wifi;
    }
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final Button buttonFour;
    public final Button buttonFive;
    public final Button buttonSix;
    public final Button buttonSeven;
    public final SwitchCompat toggleSwitch;
    public static final int DEFAULT_INDEX = 0;
}
