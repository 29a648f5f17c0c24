/*
 * Abstract base for a song row binding. It exposes one ImageView and stores a click listener and a
 * MediaViewModel2 for subclasses to bind. The setters are abstract, so subclasses decide which
 * dirty bits a change sets.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.media.library.MediaViewModel2;
import solmenia.app.tvremote.R;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Bound variables
    public View.OnClickListener mClickHandler;
    public MediaViewModel2 mViewModel;

    public final ImageView iconView;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    public ImageOnlyBinding(Object bindingComponent, View root, ImageView iconView) {
        // The observable field count is fixed at 3, so every subclass gets three LiveData slots
        // whatever the constructor caller passes.
        super(bindingComponent, root, 3);
        this.iconView = iconView;
    }

    public MediaViewModel2 getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MediaViewModel2 viewModel);

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public static ImageOnlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the fixed song layout with no binding component, and the runtime supplies the
        // matching concrete binding.
        return inflateInternal(inflater, R.layout.recycler_item_song, root, attachToRoot, null);
    }
}
