/*
 * Declares an abstract data-binding base for a remote-control layout that holds 26 views as public
 * final fields and two nullable Boolean state variables. A subclass calls the constructor once
 * with views already found in the inflated hierarchy, and the constructor copies each into its
 * field. After that the view fields never change. The two states are changed through abstract
 * setters, so each subclass decides how a new state reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import solmenia.app.tvremote.widget.ButtonTouch;
import solmenia.app.tvremote.widget.ImageButtonTouch;
import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;

/**
 * Accessors for all bound views in the abstract base class.
 */
public abstract class RemoteFragmentBinding2 extends ViewDataBinding {

    /**
     * Each view field is final and set only in the constructor, so it holds exactly what the
     * subclass passed, null included.
     */
    public final RemoteImageButton muteButton2;
    public final ButtonTouch upTouch;
    public final ImageButtonTouch leftTouch;
    public final ImageButtonTouch rightTouch;
    public final RemoteImageButton homeButton2;
    public final ButtonTouch backTouch;
    public final RemoteImageButton menuButton2;
    public final RemoteImageButton volumeUpButton2;
    public final RemoteImageButton volumeDownButton2;
    public final RemoteImageButton channelUpButton2;
    public final RemoteImageButton channelDownButton2;
    public final RemoteImageButton inputButton2;
    public final RemoteImageButton settingsButton2;
    public final ImageButtonTouch okTouch;
    public final ButtonTouch downTouch;
    public final RemoteButton playButton;
    public final RemoteImageButton pauseButton;
    public final ButtonTouch rewindTouch;
    public final RemoteButton fastForwardButton;
    public final RemoteButton stopButton2;
    public final RemoteImageButton recordButton;
    public final ConstraintLayout topLayout2;
    public final ConstraintLayout bottomLayout2;
    public final RelativeLayout centerLayout;
    public final TouchPadView touchPad2;
    public final SegmentedButtonGroup sourceGroup;

  /**
   * Writing these public fields directly runs no code in this class; the abstract setters are the
   * only place a subclass can react to a change, and readers must handle null as well as true and
   * false.
   */
  public Boolean connectedState;
  public Boolean pairingState;

    /**
     * Arguments after root are matched by position, and the order differs from the field order:
     * the last two are the SegmentedButtonGroup and then the TouchPadView, while the fields list
     * touchPad2 first. Many parameters share a type, such as the eleven RemoteImageButton ones, so
     * swapping two of those still compiles and silently binds the wrong view.
     */
    public RemoteFragmentBinding2(Object bindingComponent, View root,
            RemoteImageButton muteButtonView, ButtonTouch upTouchView,
            ImageButtonTouch leftTouchView, ImageButtonTouch rightTouchView,
            RemoteImageButton homeButtonView, ButtonTouch backTouchView,
            RemoteImageButton menuButtonView, RemoteImageButton volumeUpButtonView,
            RemoteImageButton volumeDownButtonView, RemoteImageButton channelUpButtonView,
            RemoteImageButton channelDownButtonView, RemoteImageButton inputButtonView,
            RemoteImageButton settingsButtonView, ImageButtonTouch okTouchView,
            ButtonTouch downTouchView, RemoteButton playButtonView,
            RemoteImageButton pauseButtonView, ButtonTouch rewindTouchView,
            RemoteButton fastForwardButtonView, RemoteButton stopButtonView,
            RemoteImageButton recordButtonView, ConstraintLayout topLayoutView,
            ConstraintLayout bottomLayoutView, RelativeLayout centerLayoutView,
            SegmentedButtonGroup sourceGroupView, TouchPadView touchPadView) {
        // The third argument is the number of observable local fields the base class tracks for
        // this binding; 0 means none are watched here.
        super(bindingComponent, root, 0);
        this.muteButton2 = muteButtonView;
        this.upTouch = upTouchView;
        this.leftTouch = leftTouchView;
        this.rightTouch = rightTouchView;
        this.homeButton2 = homeButtonView;
        this.backTouch = backTouchView;
        this.menuButton2 = menuButtonView;
        this.volumeUpButton2 = volumeUpButtonView;
        this.volumeDownButton2 = volumeDownButtonView;
        this.channelUpButton2 = channelUpButtonView;
        this.channelDownButton2 = channelDownButtonView;
        this.inputButton2 = inputButtonView;
        this.settingsButton2 = settingsButtonView;
        this.okTouch = okTouchView;
        this.downTouch = downTouchView;
        this.playButton = playButtonView;
        this.pauseButton = pauseButtonView;
        this.rewindTouch = rewindTouchView;
        this.fastForwardButton = fastForwardButtonView;
        this.stopButton2 = stopButtonView;
        this.recordButton = recordButtonView;
        this.topLayout2 = topLayoutView;
        this.bottomLayout2 = bottomLayoutView;
        this.centerLayout = centerLayoutView;
        this.touchPad2 = touchPadView;
        this.sourceGroup = sourceGroupView;
    }

  /**
   * Null is a valid value, as marked; the implementation decides how the new state is pushed to
   * the views.
   */
  public abstract void setConnectedState(@Nullable Boolean ConnectedState);

  public abstract void setPairingState(@Nullable Boolean PairingState);
}
