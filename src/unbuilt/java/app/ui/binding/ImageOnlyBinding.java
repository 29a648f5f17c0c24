package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import app.media.library.MediaViewModel2;

/**
 * Base for a bound image. clickHandler and itemModel can be assigned freely, while iconView is
 * final and comes from the constructor.
 */
public abstract class ImageOnlyBinding extends W.i_2 {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Bound variables
    public View.OnClickListener clickHandler;
    public MediaViewModel2 itemModel;

    public final ImageView iconView;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    public ImageOnlyBinding(Object bindingComponent, View root, ImageView iconView) {
        super(bindingComponent, root, 3);
        this.iconView = iconView;
    }
}
