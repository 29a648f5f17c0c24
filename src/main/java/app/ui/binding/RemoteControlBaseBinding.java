/*
 * Holds the shared view references of a remote-control layout. The constructor receives the
 * directional, media, volume, power, input and layout views already resolved by a subclass and
 * stores them in final fields. It passes 0 observable slots to ViewDataBinding. The class binds
 * nothing itself: setMuteState and setPowerState are abstract, so each concrete binding decides
 * how those Boolean values reach the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;

public abstract class RemoteControlBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RemoteButton dpadUpButton;
  @NonNull
  public final RemoteButton dpadDownButton;
  @NonNull
  public final RemoteButton dpadCenterButton;
  @NonNull
  public final RemoteButton dpadLeftButton;
  @NonNull
  public final RemoteButton dpadRightButton;
  @NonNull
  public final RemoteImageButton backButton;
  @NonNull
  public final RemoteImageButton homeButton;
  @NonNull
  public final RemoteImageButton menuButton;
  @NonNull
  public final ImageButton powerButton;
  @NonNull
  public final RemoteButton volumeUpButton;
  @NonNull
  public final RemoteButton volumeDownButton;
  @NonNull
  public final RemoteImageButton muteButton;
  @NonNull
  public final RemoteButton instantReplayButton;
  @NonNull
  public final RemoteButton keyboardButton;
  @NonNull
  public final RemoteImageButton inputButton;
  @NonNull
  public final RemoteButton playButton;
  @NonNull
  public final RemoteButton voiceButton;
  @NonNull
  public final RemoteButton netflixButton;
  @NonNull
  public final RemoteImageButton rewindButton;
  @NonNull
  public final RemoteButton forwardButton;
  @NonNull
  public final RemoteButton youtubeButton;
  @NonNull
  public final RemoteButton appleTvButton;
  @NonNull
  public final ConstraintLayout topLayout;
  @NonNull
  public final ConstraintLayout bottomLayout;
  @NonNull
  public final RelativeLayout controlsLayout;
  @NonNull
  public final SegmentedButtonGroup sourceSelector;
  @NonNull
  public final TouchPadView touchPad;
  // variables
    public Boolean pendingMuteState;
    public Boolean pendingPowerState;

  public RemoteControlBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      RemoteButton dpadUpButton, RemoteButton dpadDownButton,
      RemoteButton dpadCenterButton, RemoteButton dpadLeftButton,
      RemoteButton dpadRightButton, RemoteImageButton backButton,
      RemoteImageButton homeButton, RemoteImageButton menuButton, ImageButton powerButton,
      RemoteButton volumeUpButton, RemoteButton volumeDownButton,
      RemoteImageButton muteButton, RemoteButton instantReplayButton,
      RemoteButton keyboardButton, RemoteImageButton inputButton,
      RemoteButton playButton, RemoteButton voiceButton, RemoteButton netflixButton,
      RemoteImageButton rewindButton, RemoteButton forwardButton, RemoteButton youtubeButton,
      RemoteButton appleTvButton, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, RelativeLayout controlsLayout,
      SegmentedButtonGroup sourceSelector, TouchPadView touchPad) {
    // 0 local field slots means a binding built on this base has no slot that
    // updateLiveDataRegistration can use.
    super(_bindingComponent, _root, 0);
    this.dpadUpButton = dpadUpButton;
    this.dpadDownButton = dpadDownButton;
    this.dpadCenterButton = dpadCenterButton;
    this.dpadLeftButton = dpadLeftButton;
    this.dpadRightButton = dpadRightButton;
    this.backButton = backButton;
    this.homeButton = homeButton;
    this.menuButton = menuButton;
    this.powerButton = powerButton;
    this.volumeUpButton = volumeUpButton;
    this.volumeDownButton = volumeDownButton;
    this.muteButton = muteButton;
    this.instantReplayButton = instantReplayButton;
    this.keyboardButton = keyboardButton;
    this.inputButton = inputButton;
    this.playButton = playButton;
    this.voiceButton = voiceButton;
    this.netflixButton = netflixButton;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.youtubeButton = youtubeButton;
    this.appleTvButton = appleTvButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.controlsLayout = controlsLayout;
    this.sourceSelector = sourceSelector;
    this.touchPad = touchPad;
  }

    /**
     * Both setters take a nullable Boolean; how null is handled is left to the implementation.
     */
    public abstract void setMuteState(Boolean pendingMuteState);

    public abstract void setPowerState(Boolean pendingPowerState);
}
