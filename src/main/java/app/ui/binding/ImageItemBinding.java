/*
 * Abstract base for a list row with an image, keeping the click listener and ChannelItemState
 * model that subclasses bind. Subclasses must implement both setters. inflate builds the row from
 * R.layout.recycler_item_m3uitem.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.iptv.ui.ChannelItemState;
import solmenia.app.tvremote.R;

public abstract class ImageItemBinding extends ViewDataBinding {
  public static final int UNSET;
  /**
   * Written by subclass setters and read in their executeBindings.
   */
  public View.OnClickListener mClickListener;
  public ChannelItemState mViewModel;
  public final ImageView image;

  static {
    UNSET = 0;
  }

  public ImageItemBinding(Object bindingComponent, View root, ImageView image) {
    // Reserves two observed LiveData slots; ContentItemBinding uses slot 0 for url and slot 1 for
    // title.
    super(bindingComponent, root, 2);
        this.image = image;
  }

    public ChannelItemState getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ChannelItemState viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_m3uitem, root, attachToRoot, null);
    }
}
