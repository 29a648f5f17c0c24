/*
 * Declares the view fields of a remote control layout (many RemoteButton and RemoteImageButton
 * keys, nested layouts, two segmented button groups and three TouchPadView surfaces) together with
 * nullable variables for labels, visibility flags and levels. The constructor only stores the
 * views it is given, and each variable setter is abstract, so how a value reaches the views is
 * decided by a subclass. With zero LiveData slots passed to the parent, nothing here observes
 * LiveData; values arrive only through the setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import solmenia.app.tvremote.widget.RemoteButton;
import solmenia.app.tvremote.widget.RemoteImageButton;
import solmenia.app.tvremote.widget.TouchPadView;

public abstract class RemoteControlBinding extends ViewDataBinding  {

    // variables
    public Boolean mediaVisible;
    /**
     * Variable fields are boxed and public, so they may be null and can be written directly;
     * nothing in this class reads them.
     */
    public Boolean menuVisible;
    public Boolean muteState;
    public String appName;
    /**
     * The Integer fields, such as brightnessLevel and volumeLevel, have no range enforced in this
     * class.
     */
    public Integer brightnessLevel;
    public String deviceName;
    public Integer channelNumber;
    /**
     * String fields accept null and empty text alike; this class does not tell them apart.
     */
    public String footerText;
    public String hintText;
    public String inputLabel;
    public String statusText;
    public String subtitleText;
    public Integer signalStrength;
    public String titleText;
    public Integer timerSeconds;
    public Boolean numpadVisible;
    public Boolean powerState;
    public Boolean touchPadVisible;
    public Integer volumeLevel;
    public Boolean inputVisible;
    public Boolean keyboardVisible;

    // views
    @NonNull
    public final RemoteButton powerButton;
    @NonNull
    public final RemoteButton inputButton;
    @NonNull
    public final RemoteButton homeButton;
    @NonNull
    public final RemoteButton backButton;
    @NonNull
    public final RemoteButton menuButton;
    @NonNull
    public final RemoteButton upButton;
    @NonNull
    public final RemoteButton downButton;
    @NonNull
    public final RemoteButton leftButton;
    @NonNull
    public final RemoteButton rightButton;
    @NonNull
    public final RemoteButton okButton;
    /**
     * muteButton is a RemoteImageButton while the volume keys are RemoteButton; the declared type
     * fixes which argument type the constructor accepts here.
     */
    @NonNull
    public final RemoteImageButton muteButton;
    @NonNull
    public final RemoteButton volumeUpButton;
    @NonNull
    public final RemoteButton volumeDownButton;
    @NonNull
    public final RemoteButton channelUpButton;
    @NonNull
    public final RemoteButton channelDownButton;
    /**
     * Digit keys run one to eight, then infoButton, nine, searchButton and zero; the constructor
     * keeps this order, so moving a key means editing field, parameter and assignment together.
     */
    @NonNull
    public final RemoteButton numberOneButton;
    @NonNull
    public final RemoteButton numberTwoButton;
    @NonNull
    public final RemoteButton numberThreeButton;
    @NonNull
    public final RemoteButton numberFourButton;
    @NonNull
    public final RemoteButton numberFiveButton;
    @NonNull
    public final RemoteButton numberSixButton;
    @NonNull
    public final RemoteButton numberSevenButton;
    @NonNull
    public final RemoteButton numberEightButton;
    @NonNull
    public final RemoteImageButton infoButton;
    @NonNull
    public final RemoteButton numberNineButton;
    @NonNull
    public final RemoteImageButton searchButton;
    @NonNull
    public final RemoteButton numberZeroButton;
    /**
     * playButton, pauseButton and prevButton are RemoteButton, while rewindButton through
     * nextButton are RemoteImageButton.
     */
    @NonNull
    public final RemoteButton playButton;
    @NonNull
    public final RemoteButton pauseButton;
    @NonNull
    public final RemoteImageButton rewindButton;
    @NonNull
    public final RemoteImageButton forwardButton;
    @NonNull
    public final RemoteImageButton stopButton;
    @NonNull
    public final RemoteImageButton recordButton;
    @NonNull
    public final RemoteImageButton nextButton;
    @NonNull
    public final RemoteButton prevButton;
    @NonNull
    public final RemoteImageButton settingsButton;
    /**
     * The colour keys mix types: yellowButton is a RemoteImageButton, the other three are
     * RemoteButton.
     */
    @NonNull
    public final RemoteButton redButton;
    @NonNull
    public final RemoteButton greenButton;
    @NonNull
    public final RemoteImageButton yellowButton;
    @NonNull
    public final RemoteButton blueButton;
    /**
     * The dpad fields are stored separately from upButton, downButton, leftButton, rightButton and
     * okButton.
     */
    @NonNull
    public final RemoteButton dpadCenterButton;
    @NonNull
    public final RemoteButton dpadUpButton;
    @NonNull
    public final RemoteButton dpadDownButton;
    @NonNull
    public final RemoteButton dpadLeftButton;
    @NonNull
    public final RemoteButton dpadRightButton;
    @NonNull
    public final RemoteButton subtitleButton;
    @NonNull
    public final RemoteImageButton ambientButton;
    /**
     * The container layouts are stored but touched nowhere else in this class.
     */
    @NonNull
    public final ConstraintLayout remoteLayout;
    @NonNull
    public final ConstraintLayout numpadLayout;
    @NonNull
    public final ConstraintLayout mediaLayout;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout middleLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RelativeLayout extraLayout;
    /**
     * Both segmented groups come from a segmented button library; this class sets no listeners on
     * them.
     */
    @NonNull
    public final SegmentedButtonGroup inputModeGroup;
    @NonNull
    public final SegmentedButtonGroup modeGroup;
    /**
     * Three touch pad surfaces; this class attaches nothing to them.
     */
    @NonNull
    public final TouchPadView touchPadMain;
    @NonNull
    public final TouchPadView touchPadSecondary;
    @NonNull
    public final TouchPadView touchPadTertiary;

    /**
     * Arguments are positional and many share a type, so swapping two RemoteButton arguments
     * compiles and silently wires the wrong key.
     */
    public RemoteControlBinding(Object _bindingComponent, View _root, RemoteButton powerButton, RemoteButton inputButton, RemoteButton homeButton, RemoteButton backButton, RemoteButton menuButton, RemoteButton upButton, RemoteButton downButton, RemoteButton leftButton, RemoteButton rightButton, RemoteButton okButton, RemoteImageButton muteButton, RemoteButton volumeUpButton, RemoteButton volumeDownButton, RemoteButton channelUpButton, RemoteButton channelDownButton, RemoteButton numberOneButton, RemoteButton numberTwoButton, RemoteButton numberThreeButton, RemoteButton numberFourButton, RemoteButton numberFiveButton, RemoteButton numberSixButton, RemoteButton numberSevenButton, RemoteButton numberEightButton, RemoteImageButton infoButton, RemoteButton numberNineButton, RemoteImageButton searchButton, RemoteButton numberZeroButton, RemoteButton playButton, RemoteButton pauseButton, RemoteImageButton rewindButton, RemoteImageButton forwardButton, RemoteImageButton stopButton, RemoteImageButton recordButton, RemoteImageButton nextButton, RemoteButton prevButton, RemoteImageButton settingsButton, RemoteButton redButton, RemoteButton greenButton, RemoteImageButton yellowButton, RemoteButton blueButton, RemoteButton dpadCenterButton, RemoteButton dpadUpButton, RemoteButton dpadDownButton, RemoteButton dpadLeftButton, RemoteButton dpadRightButton, RemoteButton subtitleButton, RemoteImageButton ambientButton, ConstraintLayout remoteLayout, ConstraintLayout numpadLayout, ConstraintLayout mediaLayout, LinearLayout statusLayout, RelativeLayout topLayout, RelativeLayout middleLayout, RelativeLayout bottomLayout, RelativeLayout extraLayout, SegmentedButtonGroup inputModeGroup, SegmentedButtonGroup modeGroup, TouchPadView touchPadMain, TouchPadView touchPadSecondary, TouchPadView touchPadTertiary) {
        // Zero observer slots, matching the absence of LiveData among the variables.
        super(_bindingComponent, _root, 0);
        // Each argument is stored unchanged in the field of the same name.
        this.powerButton = powerButton;
        this.inputButton = inputButton;
        this.homeButton = homeButton;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.upButton = upButton;
        this.downButton = downButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.okButton = okButton;
        this.muteButton = muteButton;
        this.volumeUpButton = volumeUpButton;
        this.volumeDownButton = volumeDownButton;
        this.channelUpButton = channelUpButton;
        this.channelDownButton = channelDownButton;
        this.numberOneButton = numberOneButton;
        this.numberTwoButton = numberTwoButton;
        this.numberThreeButton = numberThreeButton;
        this.numberFourButton = numberFourButton;
        this.numberFiveButton = numberFiveButton;
        this.numberSixButton = numberSixButton;
        this.numberSevenButton = numberSevenButton;
        this.numberEightButton = numberEightButton;
        this.infoButton = infoButton;
        this.numberNineButton = numberNineButton;
        this.searchButton = searchButton;
        this.numberZeroButton = numberZeroButton;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.stopButton = stopButton;
        this.recordButton = recordButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.settingsButton = settingsButton;
        this.redButton = redButton;
        this.greenButton = greenButton;
        this.yellowButton = yellowButton;
        this.blueButton = blueButton;
        this.dpadCenterButton = dpadCenterButton;
        this.dpadUpButton = dpadUpButton;
        this.dpadDownButton = dpadDownButton;
        this.dpadLeftButton = dpadLeftButton;
        this.dpadRightButton = dpadRightButton;
        this.subtitleButton = subtitleButton;
        this.ambientButton = ambientButton;
        this.remoteLayout = remoteLayout;
        this.numpadLayout = numpadLayout;
        this.mediaLayout = mediaLayout;
        this.statusLayout = statusLayout;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.extraLayout = extraLayout;
        this.inputModeGroup = inputModeGroup;
        this.modeGroup = modeGroup;
        this.touchPadMain = touchPadMain;
        this.touchPadSecondary = touchPadSecondary;
        this.touchPadTertiary = touchPadTertiary;
    }
    /**
     * Setters are declared in alphabetical order, unlike the fields above, so match them by name;
     * each takes a nullable boxed value, and what it stores and whether it requests a rebind is
     * left to the subclass.
     */
    public abstract void setAppName(@Nullable String AppName);
    public abstract void setBrightnessLevel(@Nullable Integer BrightnessLevel);
    public abstract void setChannelNumber(@Nullable Integer ChannelNumber);
    public abstract void setDeviceName(@Nullable String DeviceName);
    public abstract void setFooterText(@Nullable String FooterText);
    public abstract void setHintText(@Nullable String HintText);
    public abstract void setInputLabel(@Nullable String InputLabel);
    public abstract void setInputVisible(@Nullable Boolean InputVisible);
    public abstract void setKeyboardVisible(@Nullable Boolean KeyboardVisible);
    public abstract void setMediaVisible(@Nullable Boolean MediaVisible);
    public abstract void setMenuVisible(@Nullable Boolean MenuVisible);
    public abstract void setMuteState(@Nullable Boolean MuteState);
    public abstract void setNumpadVisible(@Nullable Boolean NumpadVisible);
    public abstract void setPowerState(@Nullable Boolean PowerState);
    public abstract void setSignalStrength(@Nullable Integer SignalStrength);
    public abstract void setStatusText(@Nullable String StatusText);
    public abstract void setSubtitleText(@Nullable String SubtitleText);
    public abstract void setTimerSeconds(@Nullable Integer TimerSeconds);
    public abstract void setTitleText(@Nullable String TitleText);
    public abstract void setTouchPadVisible(@Nullable Boolean TouchPadVisible);
    public abstract void setVolumeLevel(@Nullable Integer VolumeLevel);
}
