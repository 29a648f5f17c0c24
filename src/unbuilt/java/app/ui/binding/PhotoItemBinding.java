package app.ui.binding;

import android.view.View;

import app.iptv.ui.ItemViewModel;

/**
 * Base for item layouts. Subclasses read mClickListener and mViewModel when rebinding.
 */
public abstract class PhotoItemBinding extends W.i_2 {
    public static final int UNSET;
    public View.OnClickListener mClickListener;
    public ItemViewModel mViewModel;

    static {
        UNSET = 0;
    }

    public PhotoItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
