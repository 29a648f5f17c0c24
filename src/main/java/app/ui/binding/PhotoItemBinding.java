/*
 * Abstract base for an item row bound to an ItemViewModel and a click listener. It leaves the
 * observed-field count to the subclass and inflates R.layout.recycler_item_iptv.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.iptv.ui.ItemViewModel;
import solmenia.app.tvremote.R;

public abstract class PhotoItemBinding extends ViewDataBinding {
    public static final int UNSET;
    public View.OnClickListener mClickListener;
    /**
     * TitleItemBinding's setModel writes this field and its executeBindings reads it.
     */
    public ItemViewModel mViewModel;

    static {
        UNSET = 0;
    }

    /**
     * The subclass chooses how many LiveData slots to observe; TitleItemBinding passes 2.
     */
    public PhotoItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(ItemViewModel model);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public static PhotoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_iptv, root, attachToRoot, null);
    }
}
