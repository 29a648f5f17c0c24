package solmenia.app.tvremote.ui.fragment.remote

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import events.DataEvent
import host.RemoteHost
import app.ui.binding.RemoteFragmentBinding
import solmenia.app.tvremote.R
import java.util.Timer
import kotlin.math.min
import app.callbacks.ScreenLambda
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.AppPreferences
import tasks.FragmentRunnable
import app.remote.click.LayoutChangeListener
import app.remote.click.LayoutSizeListener
import app.remote.click.RemoteButtonClickListener
import app.remote.click.RemoteButtonListener
import app.remote.click.RemoteButtonListener2
import app.remote.click.RemoteButtonListener3
import app.remote.click.RemoteButtonListener4
import app.remote.click.RemoteButtonListener5
import app.remote.click.RemoteClickListener
import app.remote.click.RemoteFragmentCallback
import app.remote.click.RemoteKeyClickListener
import app.remote.click.RemoteKeyClickListener2
import app.remote.click.RemoteKeyHandler
import app.remote.click.RemoteSwipeHandler
import app.remote.click.RemoteTouchListener
import app.remote.click.RemoteViewModel
import app.remote.click.SwipeGestureListener
import java.util.TimerTask
import tvcast.AppState
import app.util.AppUtils

/**
 * The host must implement RemoteHost (see onAttach). Every listener built here gets this fragment
 * plus an integer. That integer is the only thing telling two instances of the same listener class
 * apart, so each value must stay paired with its view.
 */
class RemoteFragment : Fragment() {
    lateinit var binding: RemoteFragmentBinding
    var listener: RemoteHost? = null
    var isTouching: Boolean = false
    var isDragging: Boolean = false
    var isMultiTouch: Boolean = false
    /**
     * The lazy runs ScreenLambda once, on first access, and caches the result; Kotlin's default
     * lazy is synchronized. viewModel casts the cached value, so the lambda must yield a
     * RemoteViewModel or every call throws ClassCastException.
     */
    val viewModelLazy = lazy(ScreenLambda(this, 22))
    var canSendCommand: Boolean = true
    var touchStartX: Float = 0f
    var touchStartY: Float = 0f
    var scrollOffsetX: Int = 0
    var scrollOffsetY: Int = 0
    /**
     * 0F.toLong() is simply 0.
     */
    var lastTimestamp: Long = 0F.toLong()
    /**
     * NaN compares false with every value, itself included, so whether a coordinate has been
     * stored can only be told with isNaN(), not with ==.
     */
    var lastX: Float = Float.NaN
    var lastY: Float = Float.NaN
    var presenter: TimerTask? = null
    /**
     * Constructing a java.util.Timer starts its worker thread at once, one per fragment instance.
     */
    val timer: Timer = Timer()
    /**
     * Starts true; updateSegmentSelection sets it to false before it moves a segment group, and
     * FragmentRunnable 0 sets it back 500 ms later.
     */
    var isControlTypeEnabled: Boolean = true

    val viewModel: RemoteViewModel
        get() = viewModelLazy.value as RemoteViewModel

    /**
     * setOnClickListener keeps only the last listener set on a view, so binding one of these views
     * again elsewhere replaces this binding. The same integer appears with several listener
     * classes (15 with RemoteKeyClickListener2 and with RemoteClickListener, for instance), so a
     * value only means something together with its class.
     */
    fun bindLayoutQButtons() {
        binding.topButtons.powerButton.setOnClickListener(RemoteKeyClickListener2(this, 15))
        binding.topButtons.homeButton.setOnClickListener(RemoteKeyClickListener2(this, 27))
        binding.topButtons.infoButton.setOnClickListener(RemoteClickListener(this, 9))
        binding.topButtons.settingsButton.setOnClickListener(RemoteClickListener(this, 21))
        binding.topButtons.backButton.setOnClickListener(RemoteClickListener(this, 27))
        binding.topButtons.dpadCenterButton.setOnClickListener(RemoteClickListener(this, 28))
        binding.topButtons.dpadUpButton.setOnClickListener(RemoteClickListener(this, 29))
        binding.topButtons.dpadDownButton.setOnClickListener(RemoteButtonListener5(this, 0))
        binding.topButtons.upButton.setOnClickListener(RemoteButtonListener5(this, 1))
        binding.topButtons.downButton.setOnClickListener(RemoteButtonListener5(this, 3))
        binding.topButtons.leftButton.setOnClickListener(RemoteKeyClickListener2(this, 16))
        binding.topButtons.rightButton.setOnClickListener(RemoteKeyClickListener2(this, 17))
        binding.topButtons.okButton.setOnClickListener(RemoteKeyClickListener2(this, 18))
        binding.topButtons.redButton.setOnClickListener(RemoteKeyClickListener2(this, 20))
        binding.topButtons.greenButton.setOnClickListener(RemoteKeyClickListener2(this, 21))
        binding.topButtons.yellowButton.setOnClickListener(RemoteKeyClickListener2(this, 22))
        binding.topButtons.blueButton.setOnClickListener(RemoteKeyClickListener2(this, 23))
        binding.topButtons.playButton.setOnClickListener(RemoteKeyClickListener2(this, 24))
        binding.topButtons.pauseButton.setOnClickListener(RemoteKeyClickListener2(this, 25))
        binding.topButtons.stopButton.setOnClickListener(RemoteKeyClickListener2(this, 26))
        binding.topButtons.forwardButton.setOnClickListener(RemoteKeyClickListener2(this, 28))
        binding.topButtons.rewindButton.setOnClickListener(RemoteKeyClickListener2(this, 29))
        binding.topButtons.recordButton.setOnClickListener(RemoteClickListener(this, 1))
        binding.topButtons.muteButton.setOnClickListener(RemoteClickListener(this, 2))
        binding.topButtons.volumeDownButton.setOnClickListener(RemoteClickListener(this, 3))
        binding.topButtons.volumeUpButton.setOnClickListener(RemoteClickListener(this, 4))
        binding.topButtons.channelDownButton.setOnClickListener(RemoteClickListener(this, 5))
        binding.topButtons.channelUpButton.setOnClickListener(RemoteClickListener(this, 6))
        binding.topButtons.menuButton.setOnClickListener(RemoteClickListener(this, 7))
        binding.topButtons.inputButton.setOnClickListener(RemoteClickListener(this, 8))
        binding.topButtons.numberZeroButton.setOnClickListener(RemoteClickListener(this, 10))
        binding.topButtons.numberOneButton.setOnClickListener(RemoteClickListener(this, 12))
        binding.topButtons.numberTwoButton.setOnClickListener(RemoteClickListener(this, 13))
        binding.topButtons.numberThreeButton.setOnClickListener(RemoteClickListener(this, 14))
        binding.topButtons.numberFourButton.setOnClickListener(RemoteClickListener(this, 15))
        binding.topButtons.numberFiveButton.setOnClickListener(RemoteClickListener(this, 16))
        binding.topButtons.numberSixButton.setOnClickListener(RemoteClickListener(this, 17))
        binding.topButtons.numberSevenButton.setOnClickListener(RemoteClickListener(this, 18))
        binding.topButtons.numberEightButton.setOnClickListener(RemoteClickListener(this, 19))
        binding.topButtons.numberNineButton.setOnClickListener(RemoteClickListener(this, 20))
        binding.topButtons.prevButton.setOnClickListener(RemoteClickListener(this, 23))
        binding.topButtons.searchButton.setOnClickListener(RemoteClickListener(this, 24))
        binding.topButtons.nextButton.setOnClickListener(RemoteClickListener(this, 25))
        binding.topButtons.ambientButton.setOnClickListener(RemoteClickListener(this, 26))
        // Each segment group in the fragment gets its own RemoteFragmentCallback value, 0 to 7
        // across the eight groups.
        binding.topButtons.inputModeGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 7))
    }

    fun bindLayoutRButtons() {
        binding.visibilityState.settingsButton2.setOnClickListener(RemoteButtonListener2(this, 4))
        binding.visibilityState.inputButton2.setOnClickListener(RemoteButtonListener2(this, 15))
        // These four keys, and t, D and s below, take a touch listener rather than a click
        // listener, unlike the matching keys in the other layouts.
        binding.visibilityState.backTouch.setOnButtonTouchListener(RemoteKeyHandler(this, 2))
        binding.visibilityState.rewindTouch.setOnButtonTouchListener(RemoteKeyHandler(this, 3))
        binding.visibilityState.upTouch.setOnButtonTouchListener(RemoteKeyHandler(this, 4))
        binding.visibilityState.downTouch.setOnButtonTouchListener(RemoteKeyHandler(this, 5))
        binding.visibilityState.homeButton2.setOnClickListener(RemoteButtonListener2(this, 17))
        binding.visibilityState.channelDownButton2.setOnClickListener(RemoteButtonListener2(this, 18))
        binding.visibilityState.okTouch.setOnImageButtonTouchListener(RemoteKeyHandler(this, 6))
        binding.visibilityState.menuButton2.setOnClickListener(RemoteButtonListener2(this, 20))
        binding.visibilityState.leftTouch.setOnImageButtonTouchListener(RemoteKeyHandler(this, 0))
        binding.visibilityState.rightTouch.setOnImageButtonTouchListener(RemoteKeyHandler(this, 1))
        binding.visibilityState.playButton.setOnClickListener(RemoteButtonListener2(this, 6))
        binding.visibilityState.muteButton2.setOnClickListener(RemoteButtonListener2(this, 7))
        binding.visibilityState.volumeUpButton2.setOnClickListener(RemoteButtonListener2(this, 8))
        binding.visibilityState.volumeDownButton2.setOnClickListener(RemoteButtonListener2(this, 9))
        binding.visibilityState.channelUpButton2.setOnClickListener(RemoteButtonListener2(this, 10))
        binding.visibilityState.recordButton.setOnClickListener(RemoteButtonListener2(this, 11))
        binding.visibilityState.fastForwardButton.setOnClickListener(RemoteButtonListener2(this, 12))
        binding.visibilityState.stopButton2.setOnClickListener(RemoteButtonListener2(this, 13))
        binding.visibilityState.pauseButton.setOnClickListener(RemoteButtonListener2(this, 16))
        binding.visibilityState.sourceGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 1))
    }

    /**
     * Reads the lateinit binding, so it may only run after onCreateView has inflated it; earlier
     * access throws UninitializedPropertyAccessException. It covers powerButtons, centerButtons, rightButtons and leftButtons directly
     * and the other three through the helpers called at its end.
     */
    fun bindButtons() {
        binding.powerButtons.backButton.setOnClickListener(RemoteButtonClickListener(this, 1))
        binding.powerButtons.homeButton.setOnClickListener(RemoteButtonClickListener(this, 13))
        binding.powerButtons.powerButton.setOnClickListener(RemoteButtonClickListener(this, 17))
        binding.powerButtons.inputButton.setOnClickListener(RemoteButtonClickListener(this, 18))
        binding.powerButtons.dpadUpButton.setOnClickListener(RemoteButtonClickListener(this, 19))
        binding.powerButtons.dpadDownButton.setOnClickListener(RemoteButtonClickListener(this, 20))
        binding.powerButtons.dpadLeftButton.setOnClickListener(RemoteButtonClickListener(this, 21))
        binding.powerButtons.dpadRightButton.setOnClickListener(RemoteButtonClickListener(this, 22))
        binding.powerButtons.dpadCenterButton.setOnClickListener(RemoteButtonClickListener(this, 23))
        binding.powerButtons.instantReplayButton.setOnClickListener(RemoteButtonClickListener(this, 24))
        binding.powerButtons.menuButton.setOnClickListener(RemoteButtonClickListener(this, 2))
        binding.powerButtons.rewindButton.setOnClickListener(RemoteButtonClickListener(this, 3))
        binding.powerButtons.playButton.setOnClickListener(RemoteButtonClickListener(this, 5))
        binding.powerButtons.forwardButton.setOnClickListener(RemoteButtonClickListener(this, 6))
        binding.powerButtons.muteButton.setOnClickListener(RemoteButtonClickListener(this, 7))
        binding.powerButtons.volumeDownButton.setOnClickListener(RemoteButtonClickListener(this, 8))
        binding.powerButtons.volumeUpButton.setOnClickListener(RemoteButtonClickListener(this, 9))
        binding.powerButtons.keyboardButton.setOnClickListener(RemoteButtonClickListener(this, 10))
        binding.powerButtons.voiceButton.setOnClickListener(RemoteButtonClickListener(this, 11))
        binding.powerButtons.netflixButton.setOnClickListener(RemoteButtonClickListener(this, 12))
        binding.powerButtons.youtubeButton.setOnClickListener(RemoteButtonClickListener(this, 14))
        binding.powerButtons.appleTvButton.setOnClickListener(RemoteButtonClickListener(this, 16))
        binding.powerButtons.sourceSelector.setOnPositionChangedListener(RemoteFragmentCallback(this, 5))
        binding.centerButtons.powerButton.setOnClickListener(RemoteButtonListener2(this, 21))
        binding.centerButtons.homeButton.setOnClickListener(RemoteKeyClickListener(this, 3))
        binding.centerButtons.infoButton.setOnClickListener(RemoteKeyClickListener(this, 15))
        binding.centerButtons.settingsButton.setOnClickListener(RemoteKeyClickListener(this, 27))
        binding.centerButtons.backButton.setOnClickListener(RemoteButtonListener3(this, 5))
        binding.centerButtons.dpadCenterButton.setOnClickListener(RemoteButtonListener3(this, 6))
        binding.centerButtons.dpadUpButton.setOnClickListener(RemoteButtonListener3(this, 7))
        binding.centerButtons.dpadDownButton.setOnClickListener(RemoteButtonListener3(this, 8))
        binding.centerButtons.upButton.setOnClickListener(RemoteButtonListener3(this, 9))
        binding.centerButtons.downButton.setOnClickListener(RemoteButtonListener3(this, 10))
        binding.centerButtons.leftButton.setOnClickListener(RemoteButtonListener2(this, 22))
        binding.centerButtons.rightButton.setOnClickListener(RemoteButtonListener2(this, 23))
        binding.centerButtons.okButton.setOnClickListener(RemoteButtonListener2(this, 24))
        binding.centerButtons.redButton.setOnClickListener(RemoteButtonListener2(this, 25))
        binding.centerButtons.greenButton.setOnClickListener(RemoteButtonListener2(this, 26))
        binding.centerButtons.yellowButton.setOnClickListener(RemoteButtonListener2(this, 27))
        binding.centerButtons.blueButton.setOnClickListener(RemoteButtonListener2(this, 28))
        binding.centerButtons.playButton.setOnClickListener(RemoteButtonListener2(this, 29))
        binding.centerButtons.pauseButton.setOnClickListener(RemoteKeyClickListener(this, 1))
        binding.centerButtons.stopButton.setOnClickListener(RemoteKeyClickListener(this, 2))
        binding.centerButtons.forwardButton.setOnClickListener(RemoteKeyClickListener(this, 4))
        binding.centerButtons.rewindButton.setOnClickListener(RemoteKeyClickListener(this, 5))
        binding.centerButtons.recordButton.setOnClickListener(RemoteKeyClickListener(this, 6))
        binding.centerButtons.muteButton.setOnClickListener(RemoteKeyClickListener(this, 7))
        binding.centerButtons.volumeDownButton.setOnClickListener(RemoteKeyClickListener(this, 8))
        binding.centerButtons.volumeUpButton.setOnClickListener(RemoteKeyClickListener(this, 9))
        binding.centerButtons.channelDownButton.setOnClickListener(RemoteKeyClickListener(this, 10))
        binding.centerButtons.channelUpButton.setOnClickListener(RemoteKeyClickListener(this, 12))
        binding.centerButtons.menuButton.setOnClickListener(RemoteKeyClickListener(this, 13))
        binding.centerButtons.inputButton.setOnClickListener(RemoteKeyClickListener(this, 14))
        binding.centerButtons.numberZeroButton.setOnClickListener(RemoteKeyClickListener(this, 16))
        binding.centerButtons.numberOneButton.setOnClickListener(RemoteKeyClickListener(this, 17))
        binding.centerButtons.numberTwoButton.setOnClickListener(RemoteKeyClickListener(this, 18))
        binding.centerButtons.numberThreeButton.setOnClickListener(RemoteKeyClickListener(this, 19))
        binding.centerButtons.numberFourButton.setOnClickListener(RemoteKeyClickListener(this, 20))
        binding.centerButtons.numberFiveButton.setOnClickListener(RemoteKeyClickListener(this, 21))
        binding.centerButtons.numberSixButton.setOnClickListener(RemoteKeyClickListener(this, 23))
        binding.centerButtons.numberSevenButton.setOnClickListener(RemoteKeyClickListener(this, 24))
        binding.centerButtons.numberEightButton.setOnClickListener(RemoteKeyClickListener(this, 25))
        binding.centerButtons.numberNineButton.setOnClickListener(RemoteKeyClickListener(this, 26))
        binding.centerButtons.subtitleButton.setOnClickListener(RemoteKeyClickListener(this, 28))
        binding.centerButtons.prevButton.setOnClickListener(RemoteKeyClickListener(this, 29))
        binding.centerButtons.searchButton.setOnClickListener(RemoteButtonListener3(this, 0))
        binding.centerButtons.nextButton.setOnClickListener(RemoteButtonListener3(this, 1))
        binding.centerButtons.ambientButton.setOnClickListener(RemoteButtonListener3(this, 2))
        // centerButtons is the one layout with two segment groups, inputModeGroup and modeGroup, each with its own
        // callback value.
        binding.centerButtons.inputModeGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 2))
        binding.centerButtons.modeGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 3))
        binding.rightButtons.powerButton.setOnClickListener(RemoteButtonListener(this, 0))
        binding.rightButtons.homeButton.setOnClickListener(RemoteButtonListener(this, 22))
        binding.rightButtons.infoButton.setOnClickListener(RemoteButtonListener4(this, 2))
        binding.rightButtons.settingsButton.setOnClickListener(RemoteKeyClickListener2(this, 2))
        binding.rightButtons.backButton.setOnClickListener(RemoteKeyClickListener2(this, 9))
        binding.rightButtons.dpadCenterButton.setOnClickListener(RemoteKeyClickListener2(this, 10))
        binding.rightButtons.dpadUpButton.setOnClickListener(RemoteKeyClickListener2(this, 11))
        binding.rightButtons.dpadDownButton.setOnClickListener(RemoteKeyClickListener2(this, 12))
        binding.rightButtons.upButton.setOnClickListener(RemoteKeyClickListener2(this, 13))
        binding.rightButtons.downButton.setOnClickListener(RemoteKeyClickListener2(this, 14))
        binding.rightButtons.leftButton.setOnClickListener(RemoteButtonListener3(this, 4))
        binding.rightButtons.rightButton.setOnClickListener(RemoteButtonClickListener(this, 28))
        binding.rightButtons.okButton.setOnClickListener(RemoteKeyClickListener2(this, 8))
        binding.rightButtons.redButton.setOnClickListener(RemoteKeyClickListener2(this, 19))
        binding.rightButtons.greenButton.setOnClickListener(RemoteClickListener(this, 0))
        binding.rightButtons.yellowButton.setOnClickListener(RemoteClickListener(this, 11))
        binding.rightButtons.blueButton.setOnClickListener(RemoteClickListener(this, 22))
        binding.rightButtons.playButton.setOnClickListener(RemoteButtonListener5(this, 2))
        binding.rightButtons.pauseButton.setOnClickListener(RemoteButtonListener5(this, 13))
        binding.rightButtons.stopButton.setOnClickListener(RemoteButtonListener(this, 11))
        binding.rightButtons.forwardButton.setOnClickListener(RemoteButtonListener2(this, 2))
        binding.rightButtons.rewindButton.setOnClickListener(RemoteButtonListener2(this, 5))
        binding.rightButtons.recordButton.setOnClickListener(RemoteButtonListener2(this, 14))
        binding.rightButtons.muteButton.setOnClickListener(RemoteButtonListener2(this, 19))
        binding.rightButtons.volumeDownButton.setOnClickListener(RemoteKeyClickListener(this, 0))
        binding.rightButtons.volumeUpButton.setOnClickListener(RemoteKeyClickListener(this, 11))
        binding.rightButtons.channelDownButton.setOnClickListener(RemoteKeyClickListener(this, 22))
        binding.rightButtons.channelUpButton.setOnClickListener(RemoteButtonListener3(this, 3))
        binding.rightButtons.menuButton.setOnClickListener(RemoteButtonListener3(this, 11))
        binding.rightButtons.inputButton.setOnClickListener(RemoteButtonListener3(this, 21))
        binding.rightButtons.numberZeroButton.setOnClickListener(RemoteButtonListener4(this, 13))
        binding.rightButtons.numberOneButton.setOnClickListener(RemoteButtonListener4(this, 24))
        binding.rightButtons.numberTwoButton.setOnClickListener(RemoteButtonClickListener(this, 4))
        binding.rightButtons.numberThreeButton.setOnClickListener(RemoteButtonClickListener(this, 15))
        binding.rightButtons.numberFourButton.setOnClickListener(RemoteButtonClickListener(this, 25))
        binding.rightButtons.numberFiveButton.setOnClickListener(RemoteButtonClickListener(this, 26))
        binding.rightButtons.numberSixButton.setOnClickListener(RemoteButtonClickListener(this, 27))
        binding.rightButtons.numberSevenButton.setOnClickListener(RemoteButtonClickListener(this, 29))
        binding.rightButtons.numberEightButton.setOnClickListener(RemoteKeyClickListener2(this, 0))
        binding.rightButtons.numberNineButton.setOnClickListener(RemoteKeyClickListener2(this, 1))
        binding.rightButtons.subtitleButton.setOnClickListener(RemoteKeyClickListener2(this, 3))
        binding.rightButtons.prevButton.setOnClickListener(RemoteKeyClickListener2(this, 4))
        binding.rightButtons.searchButton.setOnClickListener(RemoteKeyClickListener2(this, 5))
        binding.rightButtons.nextButton.setOnClickListener(RemoteKeyClickListener2(this, 6))
        binding.rightButtons.ambientButton.setOnClickListener(RemoteKeyClickListener2(this, 7))
        binding.rightButtons.inputModeGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 6))
        binding.leftButtons.powerButton.setOnClickListener(RemoteButtonListener3(this, 12))
        binding.leftButtons.homeButton.setOnClickListener(RemoteButtonListener3(this, 24))
        binding.leftButtons.infoButton.setOnClickListener(RemoteButtonListener4(this, 6))
        binding.leftButtons.settingsButton.setOnClickListener(RemoteButtonListener4(this, 18))
        binding.leftButtons.backButton.setOnClickListener(RemoteButtonListener4(this, 25))
        binding.leftButtons.dpadCenterButton.setOnClickListener(RemoteButtonListener4(this, 26))
        binding.leftButtons.dpadLeftButton.setOnClickListener(RemoteButtonListener4(this, 27))
        binding.leftButtons.dpadRightButton.setOnClickListener(RemoteButtonListener4(this, 28))
        binding.leftButtons.upButton.setOnClickListener(RemoteButtonListener4(this, 29))
        binding.leftButtons.downButton.setOnClickListener(RemoteButtonClickListener(this, 0))
        binding.leftButtons.leftButton.setOnClickListener(RemoteButtonListener3(this, 13))
        binding.leftButtons.rightButton.setOnClickListener(RemoteButtonListener3(this, 14))
        binding.leftButtons.okButton.setOnClickListener(RemoteButtonListener3(this, 15))
        binding.leftButtons.redButton.setOnClickListener(RemoteButtonListener3(this, 16))
        binding.leftButtons.greenButton.setOnClickListener(RemoteButtonListener3(this, 17))
        binding.leftButtons.yellowButton.setOnClickListener(RemoteButtonListener3(this, 18))
        binding.leftButtons.blueButton.setOnClickListener(RemoteButtonListener3(this, 19))
        binding.leftButtons.playButton.setOnClickListener(RemoteButtonListener3(this, 20))
        binding.leftButtons.pauseButton.setOnClickListener(RemoteButtonListener3(this, 22))
        binding.leftButtons.stopButton.setOnClickListener(RemoteButtonListener3(this, 23))
        binding.leftButtons.forwardButton.setOnClickListener(RemoteButtonListener3(this, 25))
        binding.leftButtons.rewindButton.setOnClickListener(RemoteButtonListener3(this, 26))
        binding.leftButtons.recordButton.setOnClickListener(RemoteButtonListener3(this, 27))
        binding.leftButtons.muteButton.setOnClickListener(RemoteButtonListener3(this, 28))
        binding.leftButtons.volumeDownButton.setOnClickListener(RemoteButtonListener3(this, 29))
        binding.leftButtons.volumeUpButton.setOnClickListener(RemoteButtonListener4(this, 0))
        binding.leftButtons.channelDownButton.setOnClickListener(RemoteButtonListener4(this, 1))
        binding.leftButtons.channelUpButton.setOnClickListener(RemoteButtonListener4(this, 3))
        binding.leftButtons.menuButton.setOnClickListener(RemoteButtonListener4(this, 4))
        binding.leftButtons.inputButton.setOnClickListener(RemoteButtonListener4(this, 5))
        binding.leftButtons.numberZeroButton.setOnClickListener(RemoteButtonListener4(this, 7))
        binding.leftButtons.numberOneButton.setOnClickListener(RemoteButtonListener4(this, 8))
        binding.leftButtons.numberTwoButton.setOnClickListener(RemoteButtonListener4(this, 9))
        binding.leftButtons.numberThreeButton.setOnClickListener(RemoteButtonListener4(this, 10))
        binding.leftButtons.numberFourButton.setOnClickListener(RemoteButtonListener4(this, 11))
        binding.leftButtons.numberFiveButton.setOnClickListener(RemoteButtonListener4(this, 12))
        binding.leftButtons.numberSixButton.setOnClickListener(RemoteButtonListener4(this, 14))
        binding.leftButtons.numberSevenButton.setOnClickListener(RemoteButtonListener4(this, 15))
        binding.leftButtons.numberEightButton.setOnClickListener(RemoteButtonListener4(this, 16))
        binding.leftButtons.numberNineButton.setOnClickListener(RemoteButtonListener4(this, 17))
        binding.leftButtons.subtitleButton.setOnClickListener(RemoteButtonListener4(this, 19))
        binding.leftButtons.prevButton.setOnClickListener(RemoteButtonListener4(this, 20))
        binding.leftButtons.searchButton.setOnClickListener(RemoteButtonListener4(this, 21))
        binding.leftButtons.nextButton.setOnClickListener(RemoteButtonListener4(this, 22))
        binding.leftButtons.ambientButton.setOnClickListener(RemoteButtonListener4(this, 23))
        binding.leftButtons.inputModeGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 4))
        // The three helpers set listeners on disjoint views (visibilityState, bottomButtons and topButtons), so their order
        // here does not matter.
        bindLayoutRButtons()
        bindLayoutWButtons()
        bindLayoutQButtons()
    }

    fun bindLayoutWButtons() {
        binding.bottomButtons.powerButton.setOnClickListener(RemoteButtonListener5(this, 4))
        binding.bottomButtons.homeButton.setOnClickListener(RemoteButtonListener(this, 3))
        binding.bottomButtons.infoButton.setOnClickListener(RemoteButtonListener(this, 15))
        binding.bottomButtons.settingsButton.setOnClickListener(RemoteButtonListener(this, 26))
        binding.bottomButtons.backButton.setOnClickListener(RemoteButtonListener(this, 27))
        binding.bottomButtons.dpadCenterButton.setOnClickListener(RemoteButtonListener(this, 28))
        binding.bottomButtons.dpadUpButton.setOnClickListener(RemoteButtonListener(this, 29))
        binding.bottomButtons.dpadDownButton.setOnClickListener(RemoteButtonListener2(this, 0))
        binding.bottomButtons.upButton.setOnClickListener(RemoteButtonListener2(this, 1))
        binding.bottomButtons.downButton.setOnClickListener(RemoteButtonListener2(this, 3))
        binding.bottomButtons.leftButton.setOnClickListener(RemoteButtonListener5(this, 5))
        binding.bottomButtons.rightButton.setOnClickListener(RemoteButtonListener5(this, 6))
        binding.bottomButtons.okButton.setOnClickListener(RemoteButtonListener5(this, 7))
        binding.bottomButtons.playButton.setOnClickListener(RemoteButtonListener5(this, 8))
        binding.bottomButtons.pauseButton.setOnClickListener(RemoteButtonListener5(this, 9))
        binding.bottomButtons.stopButton.setOnClickListener(RemoteButtonListener5(this, 10))
        binding.bottomButtons.forwardButton.setOnClickListener(RemoteButtonListener5(this, 11))
        binding.bottomButtons.rewindButton.setOnClickListener(RemoteButtonListener5(this, 12))
        binding.bottomButtons.muteButton.setOnClickListener(RemoteButtonListener(this, 1))
        binding.bottomButtons.volumeDownButton.setOnClickListener(RemoteButtonListener(this, 2))
        binding.bottomButtons.volumeUpButton.setOnClickListener(RemoteButtonListener(this, 4))
        binding.bottomButtons.channelDownButton.setOnClickListener(RemoteButtonListener(this, 5))
        binding.bottomButtons.channelUpButton.setOnClickListener(RemoteButtonListener(this, 6))
        binding.bottomButtons.menuButton.setOnClickListener(RemoteButtonListener(this, 7))
        binding.bottomButtons.inputButton.setOnClickListener(RemoteButtonListener(this, 8))
        binding.bottomButtons.numberZeroButton.setOnClickListener(RemoteButtonListener(this, 9))
        binding.bottomButtons.numberOneButton.setOnClickListener(RemoteButtonListener(this, 10))
        binding.bottomButtons.numberTwoButton.setOnClickListener(RemoteButtonListener(this, 12))
        binding.bottomButtons.numberThreeButton.setOnClickListener(RemoteButtonListener(this, 13))
        binding.bottomButtons.numberFourButton.setOnClickListener(RemoteButtonListener(this, 14))
        binding.bottomButtons.numberFiveButton.setOnClickListener(RemoteButtonListener(this, 16))
        binding.bottomButtons.numberSixButton.setOnClickListener(RemoteButtonListener(this, 17))
        binding.bottomButtons.numberSevenButton.setOnClickListener(RemoteButtonListener(this, 18))
        binding.bottomButtons.numberEightButton.setOnClickListener(RemoteButtonListener(this, 19))
        binding.bottomButtons.numberNineButton.setOnClickListener(RemoteButtonListener(this, 20))
        binding.bottomButtons.prevButton.setOnClickListener(RemoteButtonListener(this, 21))
        binding.bottomButtons.searchButton.setOnClickListener(RemoteButtonListener(this, 23))
        binding.bottomButtons.nextButton.setOnClickListener(RemoteButtonListener(this, 24))
        binding.bottomButtons.ambientButton.setOnClickListener(RemoteButtonListener(this, 25))
        binding.bottomButtons.inputModeGroup.setOnPositionChangedListener(RemoteFragmentCallback(this, 0))
    }

    /**
     * compoundDrawables always has four slots (left, top, right, bottom) with null for empty ones,
     * hence the null check. SRC_ATOP keeps each drawable's alpha shape and paints it in the color.
     * The color is read without a theme, through the single-argument getColor.
     */
    fun tintCompoundDrawables(button: Button) {
        val drawables = button.compoundDrawables
        for (drawable in drawables) {
            if (drawable != null) {
                drawable.setColorFilter(
                    resources.getColor(R.color.icColorEnableMat),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Measured sizes are still zero before the first layout pass, so sizing runs only once the
     * parent is laid out with no layout pending; otherwise LayoutSizeListener with 0 is attached
     * and sizing is left to it.
     */
    fun resizeLayoutQ() {
        val parent = binding.topButtons.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = AppUtils.dpToPx(requireContext(), 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.topButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            // The params are assigned back, not just mutated, because setting layoutParams is what
            // requests a new layout.
            binding.topButtons.extraLayout.layoutParams = touchpadLayout

            // Example, if dpToPx gives 2 px per dp and the parent measures 1080 x 1600: size =
            // min(1080, 1600, 480) = 480; availableHeight = 1600 - 60 = 1540; portraitLimit = 1155
            // + 40 = 1195. That is at least 1080 - 240 = 840, so safePortrait = 840,
            // controllerWidth = min(840, 560) = 560, and controllerHeight = 520 * 4 / 3 + 60 = 693
            // + 60 = 753. Integer division drops the fraction.
            val dp10 = AppUtils.dpToPx(requireContext(), 10F).toInt()
            val availableHeight = parent.measuredHeight - (3 * dp10)
            val portraitLimit = (availableHeight * 3 / 4) + 2 * dp10

            val dp120 = AppUtils.dpToPx(requireContext(), 120F).toInt()
            // Caps the controller so that at least 120 dp of the parent's width is left beside it.
            val safePortrait = if (portraitLimit >= parent.measuredWidth - dp120) {
                parent.measuredWidth - dp120
            } else portraitLimit

            val maxControllerWidth = AppUtils.dpToPx(requireContext(), 280F).toInt()
            val controllerWidth = min(safePortrait, maxControllerWidth)
            // inner area keeps a 3:4 ratio, padding added around it
            val controllerHeight = (controllerWidth - 2 * dp10) * 4 / 3 + 3 * dp10

            val controllerParams = binding.topButtons.numpadLayout.layoutParams as ConstraintLayout.LayoutParams
            controllerParams.width = controllerWidth
            controllerParams.height = controllerHeight
            binding.topButtons.numpadLayout.layoutParams = controllerParams
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 0))
        }
    }

    /**
     * Same check-or-defer pattern as resizeLayoutQ, deferring with LayoutSizeListener 1.
     * densityDpi / 160 is the dp-to-px factor, since 160 dpi is one px per dp. At 480 dpi the
     * factor is 3.0, so marginTop = 210 px and maxSize = 720 px; a 1080 x 1600 parent gives
     * min(870, 1600, 720) = 720.
     */
    fun resizeLayoutR() {
        val parent = binding.visibilityState.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val marginTop = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 70F).toInt()
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            // The 70 dp is subtracted from the parent's width, not its height, before taking the
            // smaller side.
            val size = min(min(parent.measuredWidth - marginTop, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.visibilityState.centerLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.visibilityState.centerLayout.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 1))
        }
    }

    /**
     * Only the touchpad width is set, capped at 240 dp and at the parent's smaller side; it defers
     * with LayoutSizeListener 2 until the parent is laid out.
     */
    fun resizeLayoutS() {
        val parent = binding.leftButtons.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.leftButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.leftButtons.extraLayout.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 2))
        }
    }

    /**
     * Same as resizeLayoutR, for binding.powerButtons.controlsLayout, deferring with LayoutSizeListener 3.
     */
    fun resizeLayoutT() {
        val parent = binding.powerButtons.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val marginTop = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 70F).toInt()
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth - marginTop, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.powerButtons.controlsLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.powerButtons.controlsLayout.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 3))
        }
    }

    /**
     * The view is freshly inflated and not yet attached here, so isLaidOut is false. Every
     * resizeLayout call below therefore takes its deferred branch and leaves the sizing to its
     * LayoutSizeListener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; attaching here as well would give the view a parent twice and throw.
        binding = RemoteFragmentBinding.inflate(inflater, group, false)
        binding.viewModel = viewModel
        // Uses the view's lifecycle rather than the fragment's, so LiveData observed by the
        // binding stops when the view is destroyed even while the fragment instance is kept.
        binding.lifecycleOwner = viewLifecycleOwner
        // The tint is applied only below API 23; from 23 on the drawables stay as inflated.
        if (Build.VERSION.SDK_INT < 23) {
            tintCompoundDrawables(binding.centerButtons.volumeUpButton)
            tintCompoundDrawables(binding.centerButtons.volumeDownButton)
            tintCompoundDrawables(binding.centerButtons.channelUpButton)
            tintCompoundDrawables(binding.centerButtons.channelDownButton)
            tintCompoundDrawables(binding.centerButtons.upButton)
            tintCompoundDrawables(binding.centerButtons.downButton)
            tintCompoundDrawables(binding.centerButtons.leftButton)
            tintCompoundDrawables(binding.centerButtons.rightButton)
            tintCompoundDrawables(binding.leftButtons.volumeUpButton)
            tintCompoundDrawables(binding.leftButtons.volumeDownButton)
            tintCompoundDrawables(binding.leftButtons.channelUpButton)
            tintCompoundDrawables(binding.leftButtons.channelDownButton)
            tintCompoundDrawables(binding.leftButtons.upButton)
            tintCompoundDrawables(binding.leftButtons.downButton)
            tintCompoundDrawables(binding.leftButtons.leftButton)
            tintCompoundDrawables(binding.leftButtons.rightButton)
            tintCompoundDrawables(binding.rightButtons.volumeUpButton)
            tintCompoundDrawables(binding.rightButtons.volumeDownButton)
            tintCompoundDrawables(binding.rightButtons.channelUpButton)
            tintCompoundDrawables(binding.rightButtons.channelDownButton)
            tintCompoundDrawables(binding.rightButtons.upButton)
            tintCompoundDrawables(binding.rightButtons.downButton)
            tintCompoundDrawables(binding.rightButtons.leftButton)
            tintCompoundDrawables(binding.rightButtons.rightButton)
            tintCompoundDrawables(binding.bottomButtons.volumeUpButton)
            tintCompoundDrawables(binding.bottomButtons.volumeDownButton)
            tintCompoundDrawables(binding.bottomButtons.channelUpButton)
            tintCompoundDrawables(binding.bottomButtons.channelDownButton)
            tintCompoundDrawables(binding.bottomButtons.upButton)
            tintCompoundDrawables(binding.bottomButtons.downButton)
            tintCompoundDrawables(binding.bottomButtons.leftButton)
            tintCompoundDrawables(binding.bottomButtons.rightButton)
            tintCompoundDrawables(binding.topButtons.volumeUpButton)
            tintCompoundDrawables(binding.topButtons.volumeDownButton)
            tintCompoundDrawables(binding.topButtons.channelUpButton)
            tintCompoundDrawables(binding.topButtons.channelDownButton)
            tintCompoundDrawables(binding.topButtons.upButton)
            tintCompoundDrawables(binding.topButtons.downButton)
            tintCompoundDrawables(binding.topButtons.leftButton)
            tintCompoundDrawables(binding.topButtons.rightButton)
            tintCompoundDrawables(binding.powerButtons.dpadUpButton)
            tintCompoundDrawables(binding.powerButtons.dpadDownButton)
            tintCompoundDrawables(binding.powerButtons.dpadLeftButton)
            tintCompoundDrawables(binding.powerButtons.dpadRightButton)
            tintCompoundDrawables(binding.powerButtons.volumeUpButton)
            tintCompoundDrawables(binding.powerButtons.volumeDownButton)
            tintCompoundDrawables(binding.visibilityState.upTouch)
            tintCompoundDrawables(binding.visibilityState.downTouch)
            tintCompoundDrawables(binding.visibilityState.backTouch)
            tintCompoundDrawables(binding.visibilityState.rewindTouch)
        }
        resizeLayoutU()
        resizeLayoutS()
        resizeLayoutW()
        resizeLayoutV()
        resizeLayoutQ()
        resizeLayoutR()
        resizeLayoutT()
        // These listeners number the layouts u, s, v, w, q, r, t as 0 to 6, while
        // LayoutSizeListener numbers them q, r, s, t, v, u, w. An index only has meaning within
        // its own listener class.
        binding.centerButtons.root.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
        binding.leftButtons.root.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
        binding.rightButtons.root.addOnLayoutChangeListener(LayoutChangeListener(this, 2))
        binding.bottomButtons.root.addOnLayoutChangeListener(LayoutChangeListener(this, 3))
        binding.topButtons.root.addOnLayoutChangeListener(LayoutChangeListener(this, 4))
        binding.visibilityState.root.addOnLayoutChangeListener(LayoutChangeListener(this, 5))
        binding.powerButtons.root.addOnLayoutChangeListener(LayoutChangeListener(this, 6))
        bindButtons()
        binding.centerButtons.touchPadMain.setOnTouchListener(RemoteSwipeHandler(this, 0))
        binding.visibilityState.touchPad2.setOnTouchListener(RemoteSwipeHandler(this, 1))
        binding.rightButtons.touchPadMain.setOnTouchListener(RemoteSwipeHandler(this, 2))
        // topButtons' touchPadMain is the one surface here handled by SwipeGestureListener; the other five
        // use RemoteSwipeHandler with 0 to 4.
        binding.topButtons.touchPadMain.setOnTouchListener(SwipeGestureListener(this))
        binding.powerButtons.touchPad.setOnTouchListener(RemoteSwipeHandler(this, 3))
        binding.bottomButtons.touchPadMain.setOnTouchListener(RemoteSwipeHandler(this, 4))
        // Only centerButtons and leftButtons get a RemoteTouchListener, on touchPadSecondary and touchPadTertiary.
        binding.centerButtons.touchPadSecondary.setOnTouchListener(RemoteTouchListener(this, 0))
        binding.leftButtons.touchPadTertiary.setOnTouchListener(RemoteTouchListener(this, 1))
        return binding.root
    }

    /**
     * Delivered on the main thread because the handler touches views and the view model. Events
     * arrive only while the fragment is registered, between onStart and onStop, and anything
     * posted while it is stopped is not delivered later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataEvent) {
        // Same order as onViewCreated: settings are reloaded first, then the segment selection is
        // applied.
        viewModel.loadSettings()
        updateSegmentSelection()
    }

    /**
     * The first AppState check that holds picks the group. If none holds, binding.powerButtons.sourceSelector is used, the
     * same group as the first branch. isControlTypeEnabled is cleared before setPosition, and the posted
     * runnable runs 500 ms later on the main thread.
     */
    fun updateSegmentSelection() {
        isControlTypeEnabled = false
        val group: SegmentedButtonGroup = if (AppState.isRoku()) {
            binding.powerButtons.sourceSelector
        } else if (AppState.isFireTv()) {
            binding.visibilityState.sourceGroup
        } else if (AppState.isSamsung()) {
            binding.centerButtons.inputModeGroup
        } else if (AppState.isLg()) {
            binding.leftButtons.inputModeGroup
        } else if (AppState.isSony()) {
            binding.rightButtons.inputModeGroup
        } else if (AppState.isVizio()) {
            binding.bottomButtons.inputModeGroup
        } else if (AppState.isAndroidTv()) {
            binding.topButtons.inputModeGroup
        } else {
            binding.powerButtons.sourceSelector
        }
        // AppPreferences.instance is created on first use if still null. Every caller of
        // this method here runs on the main thread, either from a lifecycle method or from a
        // MAIN-mode subscriber.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        // The false argument sets the position without the move animation.
        group.setPosition(preferences.getValue<Int>(Int::class.java, "type_control")!!, false)
        // Each call creates a new main-looper Handler. The runnable holds this fragment and runs
        // once, 500 ms later.
        Handler(Looper.getMainLooper()).postDelayed(FragmentRunnable(this, 0), 500L)
    }

    fun resizeLayoutV() {
        val parent = binding.rightButtons.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.rightButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.rightButtons.extraLayout.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 4))
        }
    }

    fun resizeLayoutU() {
        val parent = binding.centerButtons.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.centerButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.centerButtons.extraLayout.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 5))
        }
    }

    fun resizeLayoutW() {
        val parent = binding.bottomButtons.root
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.bottomButtons.extraLayout.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.bottomButtons.extraLayout.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 6))
        }
    }

    /**
     * The host context must implement RemoteHost; any other host makes this cast throw
     * ClassCastException during attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = context as RemoteHost
    }

    /**
     * Registration is paired with the unregister in onStop. EventBus throws if the same subscriber
     * registers twice, so registering anywhere else as well would break onStart.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * onViewStateRestored runs after this. On creation the segment position is therefore set
     * twice, and the later call writes the stored preference over any position the group restored
     * from saved state.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.loadSettings()
        updateSegmentSelection()
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        updateSegmentSelection()
    }
}
