/*
 * Declares the views of a playback control layout (three image buttons, a cover image, two seek
 * bars and two text views) together with a SelleRoViewModel variable, and inflates that layout. A
 * subclass supplies setViewModel and any binding logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.sellero.SelleRoViewModel;
import solmenia.app.tvremote.R;

/**
 * Holds the playback controls for a SelleRoViewModel. Every view is assigned once in the
 * constructor. The 5 passed to super is the LiveData slot count, as in the sibling bindings.
 */
public abstract class PlayerControlsBinding extends ViewDataBinding  {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * getViewModel returns this field as is, null included.
     */
    @Nullable
    public SelleRoViewModel mViewModel;
    @NonNull
    public final ImageButton prevButton;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final SeekBar progressBar;
    @NonNull
    public final SeekBar volumeBar;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView durationText;

    /**
     * Parameters are positional; swapping two views of the same type compiles but wires the wrong
     * views.
     */
    public PlayerControlsBinding(Object _bindingComponent, View _root, ImageButton prevButton, ImageButton playButton, ImageButton nextButton, ImageView coverView, SeekBar progressBar, SeekBar volumeBar, TextView elapsedText, TextView durationText) {
        super(_bindingComponent, _root, 5);
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.coverView = coverView;
        this.progressBar = progressBar;
        this.volumeBar = volumeBar;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
    }

    public SelleRoViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(SelleRoViewModel viewModel);

    /**
     * Inflates the layout resource named in the call with no binding component; attachToRoot
     * decides whether the view is added to root.
     */
    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_cast_control, root, attachToRoot, null);
    }
}
