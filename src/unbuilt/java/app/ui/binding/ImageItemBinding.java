package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import app.iptv.ui.ChannelItemState;

/**
 * Base for image items with two local fields. Subclasses read mClickListener and mViewModel when
 * rebinding.
 */
public abstract class ImageItemBinding extends W.i_2 {
  public static final int UNSET;
  public View.OnClickListener mClickListener;
  public ChannelItemState mViewModel;
  public final ImageView image;

  static {
    UNSET = 0;
  }

  public ImageItemBinding(Object bindingComponent, View root, ImageView image) {
    super(bindingComponent, root, 2);
        this.image = image;
  }
}
