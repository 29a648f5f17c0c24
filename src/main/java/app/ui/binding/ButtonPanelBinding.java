/*
 * Holds the views of the fragment_settings layout as final fields, plus a RemoteItemModel
 * reference that concrete subclasses bind from. A subclass passes the mapped views up through the
 * constructor and implements setViewModel, which fills mViewModel. getViewModel only returns it,
 * and inflate builds the layout with no binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import model.RemoteItemModel;
import solmenia.app.tvremote.R;

public abstract class ButtonPanelBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel runs; SwitchPanelBindingImpl reads it in
     * executeBindings and handles null there.
     */
    public RemoteItemModel mViewModel;

    /**
     * Some parameter names differ from the fields they fill: back goes to btnContact, dpad to
     * btnFeedback, wifi to swRemoteLock.
     */
    public ButtonPanelBinding(Object _this, View root, Button button, Button back, Button dpad, Button firstPanel, Button info,
          Button nextpanel, Button prechannel, SwitchCompat wifi) {
        // three observed LiveData fields
        super(_this, root, 3);
        btnAppVersion = button;
        btnContact = back;
        btnFeedback = dpad;
        btnPrivacy = firstPanel;
        btnRate = info;
        btnRemoveAds = nextpanel;
        btnTutorial = prechannel;
        swRemoteLock = wifi;
    }
    /**
     * Each view field is assigned once in the constructor and never changes; which mapped view
     * lands in which field is decided by the subclass's argument order.
     */
    public final Button btnAppVersion;
    public final Button btnContact;
    public final Button btnFeedback;
    public final Button btnPrivacy;
    public final Button btnRate;
    public final Button btnRemoveAds;
    public final Button btnTutorial;
    public final SwitchCompat swRemoteLock;
    public static final int DEFAULT_INDEX = 0;

    public RemoteItemModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(RemoteItemModel viewModel);

    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout id is fixed, so every binding made through this method inflates
        // fragment_settings.
        return inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, null);
    }
}
