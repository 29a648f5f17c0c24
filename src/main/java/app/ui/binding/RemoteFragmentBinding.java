/*
 * Declares the included bindings of fragment_remote that a concrete subclass fills in and binds.
 * This class only stores them, keeps the view model field and leaves setViewModel abstract.
 * inflate goes through inflateInternal, which returns the concrete binding that the data binding
 * component maps to this layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.remote.click.RemoteViewModel;
import solmenia.app.tvremote.R;

/**
 * Base binding for fragment_remote: seven included remote layouts (five remote_combine_layout, one
 * remote_firetv_layout, one remote_roku_layout) and the remote's view model. RemoteCombineBinding is its
 * implementation.
 */
public abstract class RemoteFragmentBinding extends ViewDataBinding {
    public final RemoteControlBinding topButtons;
    public final RemoteFragmentBinding2 visibilityState;
    public final RemoteControlBinding leftButtons;
    public final RemoteControlBaseBinding powerButtons;
    public final RemoteControlBinding centerButtons;
    public final RemoteControlBinding rightButtons;
    public final RemoteControlBinding bottomButtons;
    /**
     * Public and non-final so the subclass can store the model it binds; getViewModel returns it.
     */
    public RemoteViewModel mViewModel;

    /**
     * Stores the seven included bindings as passed; nothing here marks dirty bits or requests a
     * pass, which is left to the subclass.
     */
    public RemoteFragmentBinding(Object bindingComponent, View root, RemoteControlBinding topButtons,
            RemoteFragmentBinding2 visibilityState, RemoteControlBinding leftButtons,
            RemoteControlBaseBinding powerButtons, RemoteControlBinding centerButtons,
            RemoteControlBinding rightButtons, RemoteControlBinding bottomButtons) {
        // Ten LiveData of the view model and the seven included bindings are observed.
        super(bindingComponent, root, 17);
        this.topButtons = topButtons;
        this.visibilityState = visibilityState;
        this.leftButtons = leftButtons;
        this.powerButtons = powerButtons;
        this.centerButtons = centerButtons;
        this.rightButtons = rightButtons;
        this.bottomButtons = bottomButtons;
    }

    public RemoteViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(RemoteViewModel viewModel);

    public static RemoteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is cast from what inflateInternal returns, so the layout must map to a
        // subclass of this type.
        return inflateInternal(inflater, R.layout.fragment_remote, root, attachToRoot, null);
    }
}
