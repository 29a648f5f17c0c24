/*
 * Abstract base for a player layout. It holds previous, play and next buttons, a controls layout,
 * a SeekBar, a cover image and a ViewPager2. It also keeps the FensaTixViewModel that getViewModel
 * returns and a subclass supplies through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import fensatix.FensaTixViewModel;

public abstract class MediaPlayerBinding extends ViewDataBinding {
  public FensaTixViewModel mPlayerModel;
  public final ImageButton previousButton;
  public final ImageButton playButton;
  public final ImageButton nextButton;
  public final LinearLayout controlsLayout;
  public final SeekBar seekBar;
  public final ImageView coverImage;
  public final ViewPager2 pager;

  public MediaPlayerBinding(Object bindingComponent, View root
, ImageButton previousButton, ImageButton playButton
, ImageButton nextButton, LinearLayout controlsLayout
, SeekBar seekBar, ImageView coverImage
, ViewPager2 pager) {
    // Reserves three observed-field slots for the subclass.
    super(bindingComponent, root, 3);
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.controlsLayout = controlsLayout;
        this.seekBar = seekBar;
        this.coverImage = coverImage;
        this.pager = pager;
  }

    public FensaTixViewModel getViewModel() {
        return mPlayerModel;
    }

    /**
     * getViewModel returns mPlayerModel, so an implementation must store the model there for
     * callers to see it.
     */
    public abstract void setViewModel(FensaTixViewModel viewModel);
}
