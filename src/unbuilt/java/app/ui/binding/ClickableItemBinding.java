package app.ui.binding;

import android.view.View;

import app.media.library.AlbumViewModel;

/**
 * Holds the click handler and album item for subclasses. Assigning either field sets no dirty bit;
 * subclasses read both at the start of R.
 */
public abstract class ClickableItemBinding extends W.i_2 {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Bound variables
    public View.OnClickListener clickHandler;
    public AlbumViewModel itemModel;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    public ClickableItemBinding(Object includedComponent, android.view.View root, int localFieldCount) {
        super(includedComponent, root, localFieldCount);
    }
}
