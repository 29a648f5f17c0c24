package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.ViewDataBinding;
import app.youtube.ChannelViewModel;

/**
 * The 3 passed to super matches LiveData slots 0 to 2, which MediaItemBinding registers.
 * clickHandler and viewModel may both be null.
 */
public abstract class ImageItemBinding2 extends ViewDataBinding  {

    public static final int NONE;

    static {
        NONE = 0;
    }

    // variables
    @Nullable
    public android.view.View.OnClickListener clickHandler;
    @Nullable
    public ChannelViewModel viewModel;
    // views
    @NonNull
    public final ImageView imageView;

    public ImageItemBinding2(Object _bindingComponent, View _root, ImageView imageView) {
        super(_bindingComponent, _root, 3);
        this.imageView = imageView;
    }
}
