/*
 * Builds the TV remote screen: one binding holds a Samsung, an LG and a Roku layout, and every
 * button, swipe pad and mouse pad is handed to a listener object built from this fragment and an
 * integer. onCreateView inflates the binding, sizes the arrow and number pads once their control
 * area has been measured, and wires the listeners. Swipe pads send keys through the RemoteCallback
 * that onAttach takes from the host. Each RemoteEvent, view creation and view-state restore
 * refresh the view model and call updateSegmentedGroup, which shows the stored remote choice and
 * posts two DelayedUpdate tasks.
 */
package solmenia.app.tvremote.ui.fragments.remote

import a8.RepeatClickBinder
import android.annotation.SuppressLint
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
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.connectsdk.service.b_2
import solmenia.app.tvremote.application.RemoteApplication
import j5.FragmentRemoteBinding
import k5.KeyAction
import k5.RemoteKey
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import m5.PreferenceStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p5.DeviceModel
import p6.DelayedUpdate
import p6.ExtraClickListener
import p6.KeyClickListener
import p6.LayoutChangeListener
import p6.LgClickListener
import p6.PositionChangeListener
import p6.SamsungClickListener
import p6.TouchListener
import q5.CursorController
import samsung.tv.remote.mirror.R
import t5.RemoteCallback
import t5.RemoteEvent
import t6.RemoteViewModel
import u6.SwipeGestureListener

class RemoteFragment : Fragment() {

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Assigned only in onCreateView, so the adjust*Layout methods, setupTouchListeners,
     * updateSegmentedGroup and updateControlVisibility throw UninitializedPropertyAccessException
     * if they run before it.
     */
    lateinit var binding: FragmentRemoteBinding

    /**
     * Created on first read, which is the vm assignment in onCreateView, and scoped to this
     * fragment. NewInstanceFactory builds it by reflection, so RemoteViewModel needs a public
     * no-argument constructor.
     */
    val viewModel: RemoteViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(RemoteViewModel::class.java)
    }

    /**
     * Stays null until onAttach. Every gesture calls it with ?., so a gesture made while it is
     * null sends nothing.
     */
    var callback: RemoteCallback? = null

    var visible = false
    var dragging = false
    var hasPendingUpdate = false
    var downX = 0f
    var downY = 0f
    /**
     * MoveTask reads these fields when it runs, not when it is built, so it always moves the
     * cursor to the latest values written here.
     */
    var pointerX = 0
    var pointerY = 0
    var lastEventTime: Long = 0
    var moveTask: MoveTask? = null

    var lastTouchX = Float.NaN
    var lastTouchY = Float.NaN

    /**
     * A java.util.Timer starts its worker thread when it is constructed, so this thread exists
     * from fragment construction. MoveTask is a TimerTask and runs on such a thread when
     * scheduled.
     */
    var timer = Timer()


    /**
     * Starts true and is cleared at the top of every updateSegmentedGroup call.
     */
    var refreshPending = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRemoteBinding.inflate(inflater, container, false)

        binding.run {
            // With lifecycleOwner set to the view lifecycle, data-bound expressions in the layout
            // follow the view model only while the view exists.
            vm = viewModel
            lifecycleOwner = viewLifecycleOwner

            // Below API 23 the arrow, volume and channel buttons get their compound drawables
            // tinted white in code. On newer versions this block is skipped and the drawables keep
            // whatever the layout gives them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                tintButtonIcons(layoutSamsung.btnVolUp)
                tintButtonIcons(layoutSamsung.btnVolDown)
                tintButtonIcons(layoutSamsung.btnChUp)
                tintButtonIcons(layoutSamsung.btnChDown)
                tintButtonIcons(layoutSamsung.btnUp)
                tintButtonIcons(layoutSamsung.btnDown)
                tintButtonIcons(layoutSamsung.btnLeft)
                tintButtonIcons(layoutSamsung.btnRight)

                tintButtonIcons(layoutLg.btnVolUp)
                tintButtonIcons(layoutLg.btnVolDown)
                tintButtonIcons(layoutLg.btnChUp)
                tintButtonIcons(layoutLg.btnChDown)
                tintButtonIcons(layoutLg.btnUp)
                tintButtonIcons(layoutLg.btnDown)
                tintButtonIcons(layoutLg.btnLeft)
                tintButtonIcons(layoutLg.btnRight)

                tintButtonIcons(layoutRoku.btnUp)
                tintButtonIcons(layoutRoku.btnDown)
                tintButtonIcons(layoutRoku.btnLeft)
                tintButtonIcons(layoutRoku.btnRight)
            }

            // These run straight after inflation, before the views have been laid out, so they
            // normally take their deferred branch and size the pads on the first layout pass.
            adjustSamsungLayout()
            adjustLgLayout()
            adjustRokuLayout()

            // The numbers here are Samsung 0, LG 1 and Roku 2. PositionChangeListener below uses a
            // different order, so a number only means something together with its listener class.
            layoutSamsung.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this@RemoteFragment, 0))

            layoutLg.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this@RemoteFragment, 1))

            layoutRoku.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this@RemoteFragment, 2))

            // Across the Roku and LG layouts, KeyClickListener receives each value from 0 to 29
            // exactly once: Roku uses 15 to 29 and LG uses 0 to 14. The same number given to
            // another listener class stands for an unrelated button.
            layoutRoku.btnBack.setOnClickListener(KeyClickListener(this@RemoteFragment, 15))

            layoutRoku.btnHome.setOnClickListener(KeyClickListener(this@RemoteFragment, 26))
            layoutRoku.btnPower.setOnClickListener(KeyClickListener(this@RemoteFragment, 27))

            layoutRoku.btnInput.setOnClickListener(KeyClickListener(this@RemoteFragment, 28))
            layoutRoku.btnUp.setOnClickListener(KeyClickListener(this@RemoteFragment, 29))
            // The numbers passed to RepeatClickBinder.bind here and in the Samsung block, together
            // with those passed to ExtraClickListener, use each value from 0 to 29 exactly once
            // between them.
            layoutRoku.btnDown.let { RepeatClickBinder.bind(this@RemoteFragment, 0, it) }
            layoutRoku.btnLeft.let { RepeatClickBinder.bind(this@RemoteFragment, 1, it) }
            layoutRoku.btnRight.let { RepeatClickBinder.bind(this@RemoteFragment, 2, it) }
            layoutRoku.btnSelect.let { RepeatClickBinder.bind(this@RemoteFragment, 3, it) }
            layoutRoku.btnKeyboard.setOnClickListener(ExtraClickListener(this@RemoteFragment, 4))

            layoutRoku.btnInfo.setOnClickListener(KeyClickListener(this@RemoteFragment, 16))
            layoutRoku.btnRewind.setOnClickListener(KeyClickListener(this@RemoteFragment, 17))
            layoutRoku.btnPlay.setOnClickListener(KeyClickListener(this@RemoteFragment, 18))
            layoutRoku.btnFastForward.setOnClickListener(KeyClickListener(this@RemoteFragment, 19))
            layoutRoku.btnMute.setOnClickListener(KeyClickListener(this@RemoteFragment, 20))
            layoutRoku.btnVolDown.setOnClickListener(KeyClickListener(this@RemoteFragment, 21))

            layoutRoku.btnVolUp.setOnClickListener(KeyClickListener(this@RemoteFragment, 22))
            layoutRoku.btnOptions.setOnClickListener(KeyClickListener(this@RemoteFragment, 23))
            layoutRoku.btnSearch.setOnClickListener(KeyClickListener(this@RemoteFragment, 24))
            layoutRoku.btnApps.setOnClickListener(KeyClickListener(this@RemoteFragment, 25))

            // PositionChangeListener numbers are LG 0, Roku 1, Samsung remote 2 and Samsung panel
            // 3. Only the Samsung layout has a second segmented control.
            layoutRoku.segmentedRemote.setOnPositionChangedListener(PositionChangeListener(this@RemoteFragment, 1))

            // ExtraClickListener gets 4 on Roku and 5 and 13 to 19 here. For example, 15 is
            // Samsung Stop in this class, while KeyClickListener 15 is Roku Back.
            layoutSamsung.btnPower.setOnClickListener(ExtraClickListener(this@RemoteFragment, 5))
            layoutSamsung.btnHome.setOnClickListener(ExtraClickListener(this@RemoteFragment, 16))
            layoutSamsung.btnSource.let { RepeatClickBinder.bind(this@RemoteFragment, 27, it) }
            // SamsungClickListener receives each value from 0 to 19 exactly once in this block,
            // mixing digit, navigation and app buttons.
            layoutSamsung.btnTools.setOnClickListener(SamsungClickListener(this@RemoteFragment, 8))
            layoutSamsung.btnBack.setOnClickListener(SamsungClickListener(this@RemoteFragment, 14))
            layoutSamsung.btnExit.setOnClickListener(SamsungClickListener(this@RemoteFragment, 15))
            layoutSamsung.btnInfo.setOnClickListener(SamsungClickListener(this@RemoteFragment, 16))
            layoutSamsung.btnGuide.setOnClickListener(SamsungClickListener(this@RemoteFragment, 17))
            layoutSamsung.btnUp.setOnClickListener(SamsungClickListener(this@RemoteFragment, 18))
            layoutSamsung.btnDown.setOnClickListener(SamsungClickListener(this@RemoteFragment, 19))
            layoutSamsung.btnLeft.let { RepeatClickBinder.bind(this@RemoteFragment, 6, it) }
            layoutSamsung.btnRight.let { RepeatClickBinder.bind(this@RemoteFragment, 7, it) }
            layoutSamsung.btnEnter.let { RepeatClickBinder.bind(this@RemoteFragment, 8, it) }
            layoutSamsung.btnRed.let { RepeatClickBinder.bind(this@RemoteFragment, 9, it) }
            layoutSamsung.btnGreen.let { RepeatClickBinder.bind(this@RemoteFragment, 10, it) }
            layoutSamsung.btnYellow.let { RepeatClickBinder.bind(this@RemoteFragment, 11, it) }
            layoutSamsung.btnBlue.let { RepeatClickBinder.bind(this@RemoteFragment, 12, it) }
            layoutSamsung.btnPlay.setOnClickListener(ExtraClickListener(this@RemoteFragment, 13))
            layoutSamsung.btnPause.setOnClickListener(ExtraClickListener(this@RemoteFragment, 14))
            layoutSamsung.btnStop.setOnClickListener(ExtraClickListener(this@RemoteFragment, 15))
            layoutSamsung.btnFastForward.setOnClickListener(ExtraClickListener(this@RemoteFragment, 17))
            layoutSamsung.btnRewind.setOnClickListener(ExtraClickListener(this@RemoteFragment, 18))
            layoutSamsung.btnRecord.setOnClickListener(ExtraClickListener(this@RemoteFragment, 19))
            layoutSamsung.btnMute.let { RepeatClickBinder.bind(this@RemoteFragment, 20, it) }
            layoutSamsung.btnVolDown.let { RepeatClickBinder.bind(this@RemoteFragment, 21, it) }
            layoutSamsung.btnVolUp.let { RepeatClickBinder.bind(this@RemoteFragment, 22, it) }
            layoutSamsung.btnChDown.let { RepeatClickBinder.bind(this@RemoteFragment, 23, it) }
            layoutSamsung.btnChUp.let { RepeatClickBinder.bind(this@RemoteFragment, 24, it) }
            layoutSamsung.btnPreviousChannel.let { RepeatClickBinder.bind(this@RemoteFragment, 25, it) }
            layoutSamsung.btnChannelList.let { RepeatClickBinder.bind(this@RemoteFragment, 26, it) }
            layoutSamsung.btn0.let { RepeatClickBinder.bind(this@RemoteFragment, 28, it) }
            layoutSamsung.btn1.let { RepeatClickBinder.bind(this@RemoteFragment, 29, it) }
            layoutSamsung.btn2.setOnClickListener(SamsungClickListener(this@RemoteFragment, 0))
            layoutSamsung.btn3.setOnClickListener(SamsungClickListener(this@RemoteFragment, 1))
            layoutSamsung.btn4.setOnClickListener(SamsungClickListener(this@RemoteFragment, 2))
            layoutSamsung.btn5.setOnClickListener(SamsungClickListener(this@RemoteFragment, 3))
            layoutSamsung.btn6.setOnClickListener(SamsungClickListener(this@RemoteFragment, 4))
            layoutSamsung.btn7.setOnClickListener(SamsungClickListener(this@RemoteFragment, 5))
            layoutSamsung.btn8.setOnClickListener(SamsungClickListener(this@RemoteFragment, 6))
            layoutSamsung.btn9.setOnClickListener(SamsungClickListener(this@RemoteFragment, 7))
            layoutSamsung.btnMenu.setOnClickListener(SamsungClickListener(this@RemoteFragment, 9))
            layoutSamsung.btnSettings.setOnClickListener(SamsungClickListener(this@RemoteFragment, 10))
            layoutSamsung.btnNetflix.setOnClickListener(SamsungClickListener(this@RemoteFragment, 11))
            layoutSamsung.btnYoutube.setOnClickListener(SamsungClickListener(this@RemoteFragment, 12))
            layoutSamsung.btnApps.setOnClickListener(SamsungClickListener(this@RemoteFragment, 13))

            layoutSamsung.segmentedRemote.setOnPositionChangedListener(PositionChangeListener(this@RemoteFragment, 2))
            layoutSamsung.segmentedPanel.setOnPositionChangedListener(PositionChangeListener(this@RemoteFragment, 3))

            // In the LG block, the LgClickListener numbers together with the b_2.d numbers use
            // each value from 0 to 29 exactly once.
            layoutLg.btnPower.setOnClickListener(LgClickListener(this@RemoteFragment, 0))
            layoutLg.btnHome.setOnClickListener(LgClickListener(this@RemoteFragment, 11))
            layoutLg.btnSource.let { b_2.d(this@RemoteFragment, 22, it) }
            // These KeyClickListener numbers, 0 to 14, sit next to Roku's 15 to 29 in the same
            // class.
            layoutLg.btnTools.setOnClickListener(KeyClickListener(this@RemoteFragment, 3))
            layoutLg.btnBack.setOnClickListener(KeyClickListener(this@RemoteFragment, 9))
            layoutLg.btnExit.setOnClickListener(KeyClickListener(this@RemoteFragment, 10))
            layoutLg.btnInfo.setOnClickListener(KeyClickListener(this@RemoteFragment, 11))
            layoutLg.btnGuide.setOnClickListener(KeyClickListener(this@RemoteFragment, 12))
            layoutLg.btnUp.setOnClickListener(KeyClickListener(this@RemoteFragment, 13))
            layoutLg.btnDown.setOnClickListener(KeyClickListener(this@RemoteFragment, 14))
            layoutLg.btnLeft.let { b_2.d(this@RemoteFragment, 1, it) }
            layoutLg.btnRight.let { b_2.d(this@RemoteFragment, 2, it) }
            layoutLg.btnEnter.let { b_2.d(this@RemoteFragment, 3, it) }
            layoutLg.btnRed.let { b_2.d(this@RemoteFragment, 4, it) }
            layoutLg.btnGreen.let { b_2.d(this@RemoteFragment, 5, it) }
            layoutLg.btnYellow.let { b_2.d(this@RemoteFragment, 6, it) }
            layoutLg.btnBlue.let { b_2.d(this@RemoteFragment, 7, it) }
            layoutLg.btnPlay.setOnClickListener(LgClickListener(this@RemoteFragment, 8))
            layoutLg.btnPause.setOnClickListener(LgClickListener(this@RemoteFragment, 9))
            layoutLg.btnStop.setOnClickListener(LgClickListener(this@RemoteFragment, 10))
            layoutLg.btnFastForward.setOnClickListener(LgClickListener(this@RemoteFragment, 12))
            layoutLg.btnRewind.setOnClickListener(LgClickListener(this@RemoteFragment, 13))
            layoutLg.btnRecord.setOnClickListener(LgClickListener(this@RemoteFragment, 14))
            layoutLg.btnMute.let { b_2.d(this@RemoteFragment, 15, it) }
            layoutLg.btnVolDown.let { b_2.d(this@RemoteFragment, 16, it) }
            layoutLg.btnVolUp.let { b_2.d(this@RemoteFragment, 17, it) }
            layoutLg.btnChDown.let { b_2.d(this@RemoteFragment, 18, it) }
            layoutLg.btnChUp.let { b_2.d(this@RemoteFragment, 19, it) }
            layoutLg.btnPreviousChannel.let { b_2.d(this@RemoteFragment, 20, it) }
            layoutLg.btnChannelList.let { b_2.d(this@RemoteFragment, 21, it) }
            layoutLg.btn0.let { b_2.d(this@RemoteFragment, 23, it) }
            layoutLg.btn1.let { b_2.d(this@RemoteFragment, 24, it) }
            layoutLg.btn2.let { b_2.d(this@RemoteFragment, 25, it) }
            layoutLg.btn3.let { b_2.d(this@RemoteFragment, 26, it) }
            layoutLg.btn4.let { b_2.d(this@RemoteFragment, 27, it) }
            layoutLg.btn5.let { b_2.d(this@RemoteFragment, 28, it) }
            layoutLg.btn6.let { b_2.d(this@RemoteFragment, 29, it) }
            layoutLg.btn7.setOnClickListener(KeyClickListener(this@RemoteFragment, 0))
            layoutLg.btn8.setOnClickListener(KeyClickListener(this@RemoteFragment, 1))
            layoutLg.btn9.setOnClickListener(KeyClickListener(this@RemoteFragment, 2))
            layoutLg.btnMenu.setOnClickListener(KeyClickListener(this@RemoteFragment, 4))
            layoutLg.btnSettings.setOnClickListener(KeyClickListener(this@RemoteFragment, 5))
            layoutLg.btnNetflix.setOnClickListener(KeyClickListener(this@RemoteFragment, 6))
            layoutLg.btnYoutube.setOnClickListener(KeyClickListener(this@RemoteFragment, 7))
            layoutLg.btnApps.setOnClickListener(KeyClickListener(this@RemoteFragment, 8))

            layoutLg.segmentedRemote.setOnPositionChangedListener(PositionChangeListener(this@RemoteFragment, 0))

            // Wired last, after all buttons, so the swipe and mouse pads are set up against a
            // binding that is already fully configured.
            setupTouchListeners()
        }

        return binding.root
    }

    // The arrow pad is kept square; the number pad keeps a 3x4 grid of keys.
    fun adjustSamsungLayout() {
        // If the control area already has a valid measurement, the pads are sized at once.
        // Otherwise a one-shot layout listener does the same arithmetic after the next layout
        // pass.
        val v = binding.layoutSamsung.layoutControls
        // isLaidOut alone is not enough: a pending layout request means the measured sizes may be
        // stale.
        if (ViewCompat.isLaidOut(v) && !v.isLayoutRequested) {
            // Converts 120 dp to pixels and truncates. At 480 dpi: 480 / 160 * 120 = 360 px, which
            // is held back from the width for the side column.
            val offset = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 120f).toInt()
            // Example: a 1080 x 900 px area at 480 dpi gives min(1080 - 360, 900) = 720, so the
            // arrow pad is 720 px wide.
            val size = min(v.measuredWidth - offset, v.measuredHeight)
            val lp = binding.layoutSamsung.layoutArrows.layoutParams as ConstraintLayout.LayoutParams
            lp.width = size
            binding.layoutSamsung.layoutArrows.layoutParams = lp

            val margin = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 10f).toInt()
            // Fits three columns and four rows under the full height with 10 dp gaps. At 480 dpi
            // the margin is 30 px; with height 900 this gives (900 - 90) * 3 / 4 + 60 = 607 + 60 =
            // 667 px, using integer division.
            var width = (v.measuredHeight - margin * 3) * 3 / 4 + margin * 2
            // Clamped to the same width limit as the arrow pad. 667 is less than 720, so the
            // example keeps 667.
            if (width >= v.measuredWidth - offset) {
                width = v.measuredWidth - offset
            }
            // Reverses the ratio from the clamped width: (667 - 60) * 4 / 3 + 90 = 809 + 90 = 899
            // px, so the number pad stays within the 900 px height.
            val height = (width - margin * 2) * 4 / 3 + margin * 3
            val lps = binding.layoutSamsung.layoutNumbers.layoutParams as ConstraintLayout.LayoutParams
            lps.width = width
            lps.height = height
            binding.layoutSamsung.layoutNumbers.layoutParams = lps
        } else {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed before the layout params change, because that change requests
                    // another layout. Left attached, the listener would run again on every pass.
                    view.removeOnLayoutChangeListener(this)
                    val offset = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 120f).toInt()
                    val size = min(view.measuredWidth - offset, view.measuredHeight)
                    val lp = binding.layoutSamsung.layoutArrows.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = size
                    binding.layoutSamsung.layoutArrows.layoutParams = lp

                    val margin = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 10f).toInt()
                    var width = (view.measuredHeight - margin * 3) * 3 / 4 + margin * 2
                    if (width >= view.measuredWidth - offset) {
                        width = view.measuredWidth - offset
                    }
                    val height = (width - margin * 2) * 4 / 3 + margin * 3
                    val lps = binding.layoutSamsung.layoutNumbers.layoutParams as ConstraintLayout.LayoutParams
                    lps.width = width
                    lps.height = height
                    binding.layoutSamsung.layoutNumbers.layoutParams = lps
                }
            })
        }
    }

    /**
     * Same arithmetic as adjustSamsungLayout, applied to the LG views. A change to the formulas
     * has to be made in both methods and in both branches of each.
     */
    fun adjustLgLayout() {
        val v = binding.layoutLg.layoutControls
        if (ViewCompat.isLaidOut(v) && !v.isLayoutRequested) {
            val offset = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 120f).toInt()
            val size = min(v.measuredWidth - offset, v.measuredHeight)
            val lp = binding.layoutLg.layoutArrows.layoutParams as ConstraintLayout.LayoutParams
            lp.width = size
            binding.layoutLg.layoutArrows.layoutParams = lp

            val margin = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 10f).toInt()
            var width = (v.measuredHeight - margin * 3) * 3 / 4 + margin * 2
            if (width >= v.measuredWidth - offset) {
                width = v.measuredWidth - offset
            }
            val height = (width - margin * 2) * 4 / 3 + margin * 3
            val lps = binding.layoutLg.layoutNumbers.layoutParams as ConstraintLayout.LayoutParams
            lps.width = width
            lps.height = height
            binding.layoutLg.layoutNumbers.layoutParams = lps
        } else {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val offset = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 120f).toInt()
                    val size = min(view.measuredWidth - offset, view.measuredHeight)
                    val lp = binding.layoutLg.layoutArrows.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = size
                    binding.layoutLg.layoutArrows.layoutParams = lp

                    val margin = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 10f).toInt()
                    var width = (view.measuredHeight - margin * 3) * 3 / 4 + margin * 2
                    if (width >= view.measuredWidth - offset) {
                        width = view.measuredWidth - offset
                    }
                    val height = (width - margin * 2) * 4 / 3 + margin * 3
                    val lps = binding.layoutLg.layoutNumbers.layoutParams as ConstraintLayout.LayoutParams
                    lps.width = width
                    lps.height = height
                    binding.layoutLg.layoutNumbers.layoutParams = lps
                }
            })
        }
    }

    /**
     * The arrow pad is square-sized from the smaller of the height and the width minus 70 dp, and
     * then capped at 300 dp. At 160 dpi with a 1080 x 900 px area: min(1010, 900) = 900, then
     * min(900, 300) = 300 px. The number pad is not touched.
     */
    fun adjustRokuLayout() {
        val v = binding.layoutRoku.layoutControls
        if (ViewCompat.isLaidOut(v) && !v.isLayoutRequested) {
            val offset = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 70f).toInt()
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 300f).toInt()
            val width = min(v.measuredWidth - offset, v.measuredHeight)
            val size = min(width, maxSize)
            val lp = binding.layoutRoku.layoutArrows.layoutParams as ConstraintLayout.LayoutParams
            lp.width = size
            binding.layoutRoku.layoutArrows.layoutParams = lp
        } else {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Detaches itself first for the same reason as in the Samsung listener.
                    view.removeOnLayoutChangeListener(this)
                    val offset = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 70f).toInt()
                    val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 300f).toInt()
                    val width = min(view.measuredWidth - offset, view.measuredHeight)
                    val size = min(width, maxSize)
                    val lp = binding.layoutRoku.layoutArrows.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = size
                    binding.layoutRoku.layoutArrows.layoutParams = lp
                }
            })
        }
    }

    // Event names are capped at 40 characters before logging.
    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListeners() {
        // Each gesture sends its key only when swiped is already true, and then sets swiped to
        // whether a device is connected. So after any gesture made with no connected device, the
        // next gesture sends nothing.
        binding.layoutSamsung.viewTouchPad.setOnTouchListener(object : SwipeGestureListener() {
            override fun onSwipeDown() {
                if (swiped) {
                    callback?.sendKey(RemoteKey.DOWN, false)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                // The event is logged on every gesture, whether or not a key was sent.
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_down".take(40), bundle)
            }

            override fun onSwipeLeft() {
                if (swiped) {
                    callback?.sendKey(RemoteKey.LEFT, false)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_left".take(40), bundle)
            }

            override fun onSwipeRight() {
                if (swiped) {
                    callback?.sendKey(RemoteKey.RIGHT, false)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_right".take(40), bundle)
            }

            override fun onSwipeUp() {
                if (swiped) {
                    callback?.sendKey(RemoteKey.UP, false)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_up".take(40), bundle)
            }

            override fun onEnter() {
                if (swiped) {
                    callback?.sendKey(RemoteKey.ENTER, false)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_enter".take(40), bundle)
            }

        })

        // Same swiped handling as the Samsung pad, but keys go through sendRokuKey with KeyAction
        // values. The Roku pad logs the same event names as the Samsung pad.
        binding.layoutRoku.viewTouchPad.setOnTouchListener(object : SwipeGestureListener() {
            override fun onSwipeDown() {
                if (swiped) {
                    callback?.sendRokuKey(KeyAction.DOWN)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_down".take(40), bundle)
            }

            override fun onSwipeLeft() {
                if (swiped) {
                    callback?.sendRokuKey(KeyAction.LEFT)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_left".take(40), bundle)
            }

            override fun onSwipeRight() {
                if (swiped) {
                    callback?.sendRokuKey(KeyAction.RIGHT)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_right".take(40), bundle)
            }

            override fun onSwipeUp() {
                if (swiped) {
                    callback?.sendRokuKey(KeyAction.UP)
                }
                swiped = DeviceModel.connectedDevice != null
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_up".take(40), bundle)
            }

            // Unlike the four directions, this sends SELECT without reading or updating swiped.
            override fun onEnter() {
                callback?.sendRokuKey(KeyAction.SELECT)
                val bundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics
                    .logEvent("zz_swipe_enter".take(40), bundle)
            }

        })

        // Only the Samsung and LG layouts get a mouse pad listener, with 0 and 1 as their numbers.
        binding.layoutSamsung.viewMousePad.setOnTouchListener(TouchListener(this, 0))

        binding.layoutLg.viewMousePad.setOnTouchListener(TouchListener(this, 1))
    }

    /**
     * Each of the up to four compound drawables (start, top, end, bottom) that is present is
     * painted white. SRC_ATOP keeps each drawable's transparency, so only its visible pixels
     * change colour.
     */
    fun tintButtonIcons(btn: Button) {
        btn.compoundDrawables.forEach {
            if (it != null) {
                it.setColorFilter(
                    resources.getColor(R.color.colorWhite),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement RemoteCallback. Any other host makes this cast throw
        // ClassCastException during attach.
        callback = context as RemoteCallback
    }

    /**
     * Delivered on the main thread, so it can touch views directly. Events arrive only between
     * onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoteEvent) {
        viewModel.refresh()
        updateSegmentedGroup()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop. EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the binding exists, so the view model and the segmented control show current
        // state before the first event arrives.
        viewModel.refresh()
        updateSegmentedGroup()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after any saved view state has been applied, so the stored remote choice is set
        // again over whatever position was restored.
        updateSegmentedGroup()
    }

    /**
     * Selects the segmented control of the active layout, sets it from PreferenceStore, then
     * queues two DelayedUpdate tasks at 30 ms and 500 ms. Each call queues two more tasks, and
     * none of them is cancelled.
     */
    fun updateSegmentedGroup() {
        refreshPending = false
        val segmentedGroup = when {
            DeviceModel.isRoku() -> {
                binding.layoutRoku.segmentedRemote
            }

            DeviceModel.isSamsung() -> {
                binding.layoutSamsung.segmentedRemote
            }

            DeviceModel.isLg() -> {
                binding.layoutLg.segmentedRemote
            }

            else -> {
                // A device that is not Roku, Samsung or LG falls back to the Samsung layout's
                // control.
                binding.layoutSamsung.segmentedRemote
            }
        }

        // The stored selection is applied to only one layout's control. The other layouts keep
        // whatever position they had.
        segmentedGroup.setPosition(PreferenceStore.instance.getSelectedRemote(), false)

        // Each Handler posts to the main looper. The queued DelayedUpdate holds this fragment
        // until it runs.
        Handler(Looper.getMainLooper()).postDelayed(DelayedUpdate(this, 0), 30)

        Handler(Looper.getMainLooper()).postDelayed(DelayedUpdate(this, 1), 500)
    }

    /**
     * Runs on the Timer's worker thread, not the main thread, and reads the fragment's current
     * pointer fields at that moment.
     */
    class MoveTask(val fragment: RemoteFragment) : TimerTask() {
        override fun run() {
            CursorController.moveCursor(fragment.pointerX, fragment.pointerY)
        }
    }

    /**
     * Routing by device type: Samsung goes to the Samsung layout; LG that is a smart TV goes to
     * the LG layout; any other smart TV returns with no change; any device that is not Samsung and
     * not a smart TV goes to the Samsung layout.
     */
    fun updateControlVisibility() {
        if (!DeviceModel.isSamsung() && DeviceModel.isSmartTv()) {
            if (!DeviceModel.isLg()) {
                return
            }
            // The four colour buttons are set to GONE, freeing their space, when the stored remote
            // selection is 1, and to VISIBLE for any other value.
            binding.layoutLg.btnRed.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
            binding.layoutLg.btnGreen.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
            binding.layoutLg.btnYellow.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
            binding.layoutLg.btnBlue.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
        } else {
            binding.layoutSamsung.btnRed.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
            binding.layoutSamsung.btnGreen.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
            binding.layoutSamsung.btnYellow.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
            binding.layoutSamsung.btnBlue.visibility = if (PreferenceStore.instance.getSelectedRemote() == 1) View.GONE else View.VISIBLE
        }
    }
}
