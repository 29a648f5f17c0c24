package app.ui.binding;

import android.view.View;

import app.media.library.ArtistViewModel;

public abstract class ClickableCardBinding extends W.i_2 {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Bound variables
    public View.OnClickListener clickHandler;
    public ArtistViewModel itemModel;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    public ClickableCardBinding(Object includedComponent, android.view.View root, int localFieldCount) {
        super(includedComponent, root, localFieldCount);
    }
}
