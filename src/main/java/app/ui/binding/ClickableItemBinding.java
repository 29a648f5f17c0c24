/*
 * Abstract base for an album card binding. It stores a click listener and an AlbumViewModel in
 * public fields read by subclasses such as CardItemBinding3. Subclasses implement the setters, so
 * they control which dirty bits change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.media.library.AlbumViewModel;
import solmenia.app.tvremote.R;

public abstract class ClickableItemBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Bound variables
    public View.OnClickListener mClickHandler;
    public AlbumViewModel mViewModel;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    public ClickableItemBinding(Object includedComponent, android.view.View root, int localFieldCount) {
        super(includedComponent, root, localFieldCount);
    }

    public AlbumViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AlbumViewModel viewModel);

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public static ClickableItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the fixed song-album layout with no binding component. The runtime picks the
        // concrete binding that matches that layout.
        return inflateInternal(inflater, R.layout.recycler_item_song_album, root, attachToRoot, null);
    }
}
