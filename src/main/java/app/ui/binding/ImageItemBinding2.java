/*
 * Declares the image view and the click-handler and ChannelViewModel variables shared by bindings
 * for one layout, and inflates that layout; subclasses implement the setters that mark state dirty
 * and request a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.youtube.ChannelViewModel;
import solmenia.app.tvremote.R;

public abstract class ImageItemBinding2 extends ViewDataBinding  {

    public static final int NONE;

    static {
        NONE = 0;
    }

    // variables
    @Nullable
    public android.view.View.OnClickListener mClickHandler;
    @Nullable
    public ChannelViewModel mViewModel;
    // views
    @NonNull
    public final ImageView imageView;

    public ImageItemBinding2(Object _bindingComponent, View _root, ImageView imageView) {
        // Reserves three LiveData observer slots for the subclass's updateLiveDataRegistration
        // calls.
        super(_bindingComponent, _root, 3);
        this.imageView = imageView;
    }

    public ChannelViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ChannelViewModel viewModel);

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Inflates the fixed layout resource with no binding component; attachToRoot decides whether
     * the new view is added to root.
     */
    public static ImageItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_youtube, root, attachToRoot, null);
    }
}
