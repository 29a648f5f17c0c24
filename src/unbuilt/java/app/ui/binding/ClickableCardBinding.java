package app.ui.binding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import app.media.library.ArtistViewModel;

public abstract class ClickableCardBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Bound variables
    public View.OnClickListener mClickHandler;
    public ArtistViewModel mViewModel;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    public ClickableCardBinding(Object includedComponent, android.view.View root, int localFieldCount) {
        super(includedComponent, root, localFieldCount);
    }

    public ArtistViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ArtistViewModel viewModel);

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public static ClickableCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_song_artist, root, attachToRoot, null);
    }
}
