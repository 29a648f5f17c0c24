/*
 * Abstract base for an artist card binding. It keeps a click listener and an ArtistViewModel in
 * public fields that subclasses read during their binding pass. The setters are abstract so each
 * subclass can set its own dirty bits.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.media.library.ArtistViewModel;
import solmenia.app.tvremote.R;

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

    /**
     * Inflates the fixed song-artist layout with no binding component. The object returned is the
     * binding the data binding runtime maps to that layout.
     */
    public static ClickableCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_song_artist, root, attachToRoot, null);
    }
}
