/*
 * Builds a remote-control screen with two control layouts (the views suffixed Ss and the views
 * suffixed Roku) and sends every button press, segmented-control change and touch gesture to
 * RemoteViewModel. Each view's listener calls one view-model method: onKey, onPositionChange,
 * touchSlide, scroll or sendKeyBoard. Sizing code waits until the control containers have been
 * measured, then sets the arrow pad, touchpad and keypad widths from that size. The touchAreaLg
 * handler keeps its gesture state in the fragment's own fields. onCreateView must inflate the
 * binding before any other method touches it, and EventBus events refresh the screen only between
 * onStart and onStop.
 */
package solmenia.app.samsungmirror.ui.fragments.remote

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import solmenia.app.samsungmirror.databinding.FragmentRemoteBinding
import solmenia.app.samsungmirror.events.ActivityCallbacks
import solmenia.app.samsungmirror.events.RemoteEvent
import solmenia.app.samsungmirror.helpers.AppSettings
import solmenia.app.samsungmirror.helpers.SettingsHolder
import solmenia.app.samsungmirror.viewmodels.RemoteViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.math.absoluteValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import samsung.tv.remote.mirror.R

class RemoteFragment : Fragment() {
    /**
     * Holds the hosting context cast to ActivityCallbacks and is assigned in onAttach.
     */
    private var listener: ActivityCallbacks? = null
    private var isRokuLayoutPending = false
    private lateinit var binding: FragmentRemoteBinding
    private var lastTouchTime: Long = 0

    /**
     * Created on first access, which is in onCreateView, and scoped to this fragment.
     * NewInstanceFactory needs RemoteViewModel to have a no-argument constructor.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(RemoteViewModel::class.java)
    }

    private var timer = Timer()
    private var repeatTask: TimerTask? = null

    /**
     * Origin of the current drag on touchAreaLg. Each relative move that gets sent resets it to
     * the pointer position, so the next delta is counted from there and not from the touch-down
     * point.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f
    /**
     * NaN means no touch is in progress. ACTION_DOWN and ACTION_MOVE update it, and ACTION_UP or
     * ACTION_CANCEL set it back to NaN.
     */
    private var lastX: Float = Float.NaN
    private var lastY: Float = Float.NaN

    /**
     * Holds the platform touch slop divided by display density, so it is density-independent. The
     * move handler multiplies it by density again before comparing it to pixel deltas.
     */
    private var touchSlop = 0
    /**
     * Becomes true once a drag passes the slop and stays true until the finger lifts. On lift, a
     * gesture that never became a swipe is treated as a tap.
     */
    private var isSwiping = false
    private var isTouchActive = false
    /**
     * Counts fingers on touchAreaLg. Only the value 2 selects scrolling.
     */
    private var pointerCount = 0

    /**
     * Sizes the Ss arrow pad, touchpad and keypad to fit inside layoutControlsSs. If the container
     * has no valid measurement yet, the same work waits in a one-shot layout listener.
     */
    private fun resizeSsLayouts() {
        val layoutControlsSs = binding.layoutControlsSs
        if (ViewCompat.isLaidOut(layoutControlsSs) && !layoutControlsSs.isLayoutRequested) {
            // The side is the container width minus a fixed 120 dp strip, capped by the height.
            // For example, with width 1080 px, a strip of 360 px and height 900 px, side =
            // min(720, 900) = 720, so the swipe buttons are shown.
            var side = layoutControlsSs.measuredWidth - requireContext().dp2px(120)
            side = Math.min(side, layoutControlsSs.measuredHeight)

            binding.layoutArrowSs.layoutParams = (binding.layoutArrowSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = side
            }

            binding.layoutTouchpadSs.layoutParams = (binding.layoutTouchpadSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = side
            }

            // Only show the swipe buttons if the side is wider than 600 px
            binding.layoutButtonsSwipeSs.visibility = if (side > 600) View.VISIBLE else View.GONE
            // The Lg touchpad and its swipe buttons follow the same side and the same 600 px rule
            // as the Ss ones.
            binding.layoutTouchpadLg.layoutParams = (binding.layoutTouchpadLg.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = side
            }
            binding.layoutButtonsSwipeLg.visibility = if (side > 600) View.VISIBLE else View.GONE

            // Resize Keypad
            val spacing = requireContext().dp2px(10)
            val availableHeight = layoutControlsSs.measuredHeight
            // Makes the keypad a 3-by-4 grid whose cells are the same size in both directions: two
            // gaps across, three gaps down. With height 1000 px and spacing 30 px: (1000 − 90) × 3
            // / 4 = 682, plus 60 gives 742.
            var keypadW = (availableHeight - (3 * spacing)) * 3 / 4 + (2 * spacing)
            // Keeps the keypad within the same width budget as the side, so it cannot overlap the
            // 120 dp strip.
            if (keypadW >= layoutControlsSs.measuredWidth - requireContext().dp2px(120)) {
                keypadW = layoutControlsSs.measuredWidth - requireContext().dp2px(120)
            }
            // Works the height back from the clamped width. 742 gives (742 − 60) × 4 / 3 = 909,
            // plus 90 gives 999; integer division drops a pixel.
            val keypadH = (keypadW - (2 * spacing)) * 4 / 3 + (3 * spacing)

            binding.layoutKeypadSs.layoutParams = (binding.layoutKeypadSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = keypadW
                height = keypadH
            }

        } else {
            // Until layout, measuredWidth and measuredHeight are zero, and every size would come
            // out negative or zero. So the calculation is repeated once the container reports its
            // first layout.
            layoutControlsSs.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                    // Removing itself first means only the first layout pass after registration
                    // resizes. Later size changes of the container leave these widths as they are.
                    view.removeOnLayoutChangeListener(this)
                    var side = layoutControlsSs.measuredWidth - requireContext().dp2px(120)
                    side = Math.min(side, layoutControlsSs.measuredHeight)
                    binding.layoutArrowSs.layoutParams = (binding.layoutArrowSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = side
                    }

                    binding.layoutTouchpadSs.layoutParams = (binding.layoutTouchpadSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = side
                    }

                    // Only show the swipe buttons if the side is wider than 600 px
                    binding.layoutButtonsSwipeSs.visibility = if (side > 600) View.VISIBLE else View.GONE
                    binding.layoutTouchpadLg.layoutParams = (binding.layoutTouchpadLg.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = side
                    }
                    binding.layoutButtonsSwipeLg.visibility = if (side > 600) View.VISIBLE else View.GONE

                    // Resize Keypad
                    val spacing = requireContext().dp2px(10)
                    val availableHeight = layoutControlsSs.measuredHeight
                    var keypadW = (availableHeight - (3 * spacing)) * 3 / 4 + (2 * spacing)
                    if (keypadW >= (layoutControlsSs.measuredWidth - requireContext().dp2px(120))) {
                        keypadW = layoutControlsSs.measuredWidth - requireContext().dp2px(120)
                    }
                    val keypadH = (keypadW - (2 * spacing)) * 4 / 3 + (3 * spacing)

                    binding.layoutKeypadSs.layoutParams = (binding.layoutKeypadSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = keypadW
                        height = keypadH
                    }
                }
            })
        }
    }

    /**
     * Same pattern as resizeSsLayouts for layoutControlsRoku, but with a 100 dp strip. Only the
     * arrow pad and touchpad widths are set here.
     */
    private fun resizeRokuLayouts() {
        val layoutControlsRoku = binding.layoutControlsRoku
        if (ViewCompat.isLaidOut(layoutControlsRoku) && !layoutControlsRoku.isLayoutRequested) {
            val side = Math.min(layoutControlsRoku.measuredWidth - requireContext().dp2px(100), layoutControlsRoku.measuredHeight)
            binding.layoutArrowRoku.layoutParams = (binding.layoutArrowRoku.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = side
            }
            binding.layoutTouchpadRoku.layoutParams = (binding.layoutTouchpadRoku.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = side
            }
        } else {
            layoutControlsRoku.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                    view.removeOnLayoutChangeListener(this)
                    val side = Math.min(layoutControlsRoku.measuredWidth - requireContext().dp2px(100), layoutControlsRoku.measuredHeight)
                    binding.layoutArrowRoku.layoutParams = (binding.layoutArrowRoku.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = side
                    }
                    binding.layoutTouchpadRoku.layoutParams = (binding.layoutTouchpadRoku.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = side
                    }
                }
            })
        }
    }

    /**
     * Puts both segmented controls on the stored settings position, passing false as the second
     * argument, so the two layouts show the same selection.
     */
    private fun setupSegmentedGroups() {
        binding.segmentedTypeSs.setPosition(SettingsHolder.settings.position, false)
        binding.segmentedTypeRoku.setPosition(SettingsHolder.settings.position, false)
    }

    /**
     * Inflates the binding, wires every control to the view model, schedules the sizing work and
     * fills in the initial state. The binding must be assigned here before any other method reads
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRemoteBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Gives the data-binding expressions that read viewModel a lifecycle, so LiveData values
        // observed through the layout update only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        // Tint the compound drawables white below API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tintDrawablesWhite(binding.btnVolUpSs)
            tintDrawablesWhite(binding.btnVolDownSs)
            tintDrawablesWhite(binding.btnChUpSs)
            tintDrawablesWhite(binding.btnChDownSs)
            tintDrawablesWhite(binding.btnUpSs)
            tintDrawablesWhite(binding.btnDownSs)
            tintDrawablesWhite(binding.btnLeftSs)
            tintDrawablesWhite(binding.btnRightSs)
            tintDrawablesWhite(binding.btnUpRoku)
            tintDrawablesWhite(binding.btnDownRoku)
            tintDrawablesWhite(binding.btnLeftRoku)
            tintDrawablesWhite(binding.btnRightRoku)
        }

        // A freshly inflated view has not been laid out, so at this point both calls take their
        // listener branch.
        resizeSsLayouts()
        resizeRokuLayouts()

        // A second one-shot listener on the same container. It sets only the arrow and touchpad
        // widths and leaves the keypad and swipe-button visibility to resizeSsLayouts.
        binding.layoutControlsSs.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view.removeOnLayoutChangeListener(this)
                var side = binding.layoutControlsSs.measuredWidth - requireContext().dp2px(120)
                side = Math.min(side, binding.layoutControlsSs.measuredHeight)
                binding.layoutArrowSs.layoutParams = (binding.layoutArrowSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = side
                }
                binding.layoutTouchpadSs.layoutParams = (binding.layoutTouchpadSs.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = side
                }
            }
        })

        // Matches the listener above for the Roku container and repeats the side calculation from
        // resizeRokuLayouts.
        binding.layoutControlsRoku.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                binding.layoutControlsRoku.removeOnLayoutChangeListener(this)
                val side = Math.min(binding.layoutControlsRoku.measuredWidth - requireContext().dp2px(100), binding.layoutControlsRoku.measuredHeight)
                binding.layoutArrowRoku.layoutParams = (binding.layoutArrowRoku.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = side
                }
                binding.layoutTouchpadRoku.layoutParams = (binding.layoutTouchpadRoku.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = side
                }
            }
        })

        // Each button in this group sends exactly one constant through viewModel.onKey, with no
        // extra state.
        binding.btnBackRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_BACK)
        }
        binding.btnHomeRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_HOME)
        }
        binding.btnPowerRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_POWER)
        }
        binding.btnInputRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_INPUT)
        }
        binding.btnUpRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_ARR_UP)
        }
        binding.btnDownRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_ARR_DOWN)
        }
        binding.btnLeftRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_ARR_LEFT)
        }
        binding.btnRightRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_ARR_RIGHT)
        }
        binding.btnSelectRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_OK)
        }
        binding.btnInstantReplayRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_INSTANT_REPLAY)
        }
        binding.btnInfoRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_INFO)
        }
        binding.btnRewindRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_REWIND)
        }
        binding.btnPlayRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_PLAY)
        }
        binding.btnForwardRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_FORWARD)
        }
        binding.btnMuteRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_MUTE)
        }
        binding.btnVolDownRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_VOL_DOWN)
        }
        binding.btnVolUpRoku.setOnClickListener {
            viewModel.onKey(Keys.RK_VOL_UP)
        }

        // Both segmented controls send their selection through the same view-model method, so
        // either layout can change the position.
        binding.segmentedTypeRoku.setOnPositionChangedListener { position ->
            viewModel.onPositionChange(position)
        }

        // The Ss buttons follow the same one-button, one-key pattern.
        binding.btnPowerSs.setOnClickListener {
            viewModel.onKey(Keys.SS_POWER)
        }
        binding.btnHomeSs.setOnClickListener {
            viewModel.onKey(Keys.SS_HOME)
        }
        binding.btnToolsSs.setOnClickListener {
            viewModel.onKey(Keys.SS_TOOLS)
        }
        binding.btnInfoSs.setOnClickListener {
            viewModel.onKey(Keys.SS_INFO)
        }
        binding.btnReturnSs.setOnClickListener {
            viewModel.onKey(Keys.SS_RETURN)
        }
        binding.btnExitSs.setOnClickListener {
            viewModel.onKey(Keys.SS_EXIT)
        }
        binding.btnSwipeUpSs.setOnClickListener {
            viewModel.onKey(Keys.SS_SWIPE_UP)
        }
        binding.btnSwipeDownSs.setOnClickListener {
            viewModel.onKey(Keys.SS_SWIPE_DOWN)
        }
        binding.btnSwipeLeftSs.setOnClickListener {
            viewModel.onKey(Keys.SS_SWIPE_LEFT)
        }
        binding.btnSwipeRightSs.setOnClickListener {
            viewModel.onKey(Keys.SS_SWIPE_RIGHT)
        }
        binding.btnUpSs.setOnClickListener {
            viewModel.onKey(Keys.SS_UP)
        }
        binding.btnDownSs.setOnClickListener {
            viewModel.onKey(Keys.SS_DOWN)
        }
        binding.btnLeftSs.setOnClickListener {
            viewModel.onKey(Keys.SS_LEFT)
        }
        binding.btnRightSs.setOnClickListener {
            viewModel.onKey(Keys.SS_RIGHT)
        }
        binding.btnEnterSs.setOnClickListener {
            viewModel.onKey(Keys.SS_ENTER)
        }
        binding.btnRedSs.setOnClickListener {
            viewModel.onKey(Keys.SS_RED)
        }
        binding.btnGreenSs.setOnClickListener {
            viewModel.onKey(Keys.SS_GREEN)
        }
        binding.btnYellowSs.setOnClickListener {
            viewModel.onKey(Keys.SS_YELLOW)
        }
        binding.btnBlueSs.setOnClickListener {
            viewModel.onKey(Keys.SS_BLUE)
        }
        binding.btnPlaySs.setOnClickListener {
            viewModel.onKey(Keys.SS_PLAY)
        }
        binding.btnPauseSs.setOnClickListener {
            viewModel.onKey(Keys.SS_PAUSE)
        }
        binding.btnStopSs.setOnClickListener {
            viewModel.onKey(Keys.SS_STOP)
        }
        binding.btnForwardSs.setOnClickListener {
            viewModel.onKey(Keys.SS_FORWARD)
        }
        binding.btnRewindSs.setOnClickListener {
            viewModel.onKey(Keys.SS_REWIND)
        }
        binding.btnRecordSs.setOnClickListener {
            viewModel.onKey(Keys.SS_RECORD)
        }
        binding.btnMuteSs.setOnClickListener {
            viewModel.onKey(Keys.SS_MUTE)
        }
        binding.btnVolDownSs.setOnClickListener {
            viewModel.onKey(Keys.SS_VOLDOWN)
        }
        binding.btnVolUpSs.setOnClickListener {
            viewModel.onKey(Keys.SS_VOLUP)
        }
        binding.btnChDownSs.setOnClickListener {
            viewModel.onKey(Keys.SS_CHDOWN)
        }
        binding.btnChUpSs.setOnClickListener {
            viewModel.onKey(Keys.SS_CHUP)
        }
        binding.btnMenuSs.setOnClickListener {
            viewModel.onKey(Keys.SS_MENU)
        }
        binding.btnSourceSs.setOnClickListener {
            viewModel.onKey(Keys.SS_SOURCE)
        }
        binding.btn0Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_0)
        }
        binding.btn1Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_1)
        }
        binding.btn2Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_2)
        }
        binding.btn3Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_3)
        }
        binding.btn4Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_4)
        }
        binding.btn5Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_5)
        }
        binding.btn6Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_6)
        }
        binding.btn7Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_7)
        }
        binding.btn8Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_8)
        }
        binding.btn9Ss.setOnClickListener {
            viewModel.onKey(Keys.SS_9)
        }
        binding.btnTtxmixSs.setOnClickListener {
            viewModel.onKey(Keys.SS_TTXMIX)
        }
        binding.btnPrechSs.setOnClickListener {
            viewModel.onKey(Keys.SS_PRECH)
        }

        binding.segmentedTypeSs.setOnPositionChangedListener { position ->
            viewModel.onPositionChange(position)
        }

        // The touch listeners below are installed only when a context is available; it is attached
        // during onCreateView.
        context?.let {
            // On touchAreaSs, a tap sends SS_ENTER, a one-finger slide passes raw deltas to
            // touchSlide, and a two-finger slide becomes a vertical scroll. Double taps and swipes
            // do nothing.
            binding.touchAreaSs.setOnTouchListener(object : Touchpad(it) {
                override fun onClick() {
                    viewModel.onKey(Keys.SS_ENTER)
                }

                override fun onDoubleTap() {}

                override fun onSlide(dx: Float, dy: Float) {
                    viewModel.touchSlide(dx, dy)
                }

                override fun onSwipe(direction: Direction?) {}

                // Only the vertical delta is used. For example, dy = −14 scrolls in Y_NEGATIVE by
                // 14, and dy = 0 also counts as Y_NEGATIVE.
                override fun onTwoFingerSlide(dx: Float, dy: Float) {
                    viewModel.scroll(
                            direction = if (dy > 0) Direction.Y_POSITIVE else Direction.Y_NEGATIVE,
                            amount = Math.abs(dy)
                    )
                }
            })

            // On touchAreaRoku, only swipes do anything. The four arrow directions map to the RK
            // arrow keys, and a null or any other direction is ignored.
            binding.touchAreaRoku.setOnTouchListener(object : Touchpad(it) {
                override fun onClick() {}

                override fun onDoubleTap() {}

                override fun onSlide(dx: Float, dy: Float) {}

                override fun onSwipe(direction: Direction?) {
                    direction?.let { dir ->
                        when (dir) {
                            Direction.UP -> viewModel.onKey(Keys.RK_ARR_UP)
                            Direction.DOWN -> viewModel.onKey(Keys.RK_ARR_DOWN)
                            Direction.LEFT -> viewModel.onKey(Keys.RK_ARR_LEFT)
                            Direction.RIGHT -> viewModel.onKey(Keys.RK_ARR_RIGHT)
                            else -> {}
                        }
                    }
                }

                override fun onTwoFingerSlide(dx: Float, dy: Float) {}
            })

            // For example, a scaled slop of 24 px at density 3.0 stores 8.
            touchSlop = (ViewConfiguration.get(it).scaledTouchSlop / resources.displayMetrics.density).toInt()

            // A hand-written handler rather than Touchpad. It returns true for every event, which
            // is what keeps the MOVE and UP events of a gesture coming to this view after
            // ACTION_DOWN.
            binding.touchAreaLg.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    // A new gesture resets everything: origin at the touch point, not swiping, one
                    // finger.
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                        startY = event.y
                        lastX = startX
                        lastY = startY
                        isSwiping = false
                        isTouchActive = true
                        pointerCount = 1
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Deltas are taken from startX and startY. Until the first relative move
                        // is sent, that origin is the touch-down point, so slow drift adds up
                        // until it passes the slop.
                        val dx = event.x - startX
                        val dy = event.y - startY
                        val density = resources.displayMetrics.density

                        if (!isSwiping) {
                            // With touchSlop 8 at density 3.0, the drag must pass 24 px on either
                            // axis before it counts as a swipe.
                            if (Math.abs(dx) > touchSlop * density || Math.abs(dy) > touchSlop * density) {
                                isSwiping = true
                            }
                        }

                        if (isSwiping) {
                            // With exactly two fingers, each move event sends one scroll of the
                            // fixed DEFAULT_SCROLL_AMOUNT. The start point is not reset here, so
                            // the direction is the sign of dy measured from the touch-down point.
                            if (pointerCount == 2) {
                                val amount = viewModel.DEFAULT_SCROLL_AMOUNT
                                val scrollDirection = if (dy > 0) {
                                    Direction.Y_POSITIVE
                                } else {
                                    Direction.Y_NEGATIVE
                                }
                                viewModel.scroll(scrollDirection, amount)
                            } else {
                                // Turns the pixel delta into whole density-independent units and
                                // scales it by the factor dxDampWithDistance returns for that
                                // distance, then restores the sign. At density 3.0, dx = 45 px
                                // gives dx0 = 15 and dx1 = 15 × factor with the sign of dx,
                                // truncated to an int.
                                val dx0 = (dx / density).toInt().absoluteValue
                                val dx1 = (dx0.toFloat() * viewModel.dxDampWithDistance(dx0, 0.089f) * Math.signum(dx)).toInt()
                                val dy0 = (dy / density).toInt().absoluteValue
                                val dy1 = (dy0.toFloat() * viewModel.dxDampWithDistance(dy0, 0.089f) * Math.signum(dy)).toInt()
                                // Resetting the origin makes each sent command a step since the
                                // previous one, not a running total.
                                startX = event.x
                                startY = event.y
                                // For example, dx1 = 12 and dy1 = −5 give the text "ku 12,-5",
                                // which is passed to sendKeyBoard.
                                val command = String.format("ku %d,%d", dx1, dy1)
                                viewModel.sendKeyBoard(command)
                            }
                        }
                        lastX = event.x
                        lastY = event.y
                    }

                    // A gesture that ends or is cancelled before passing the slop sends SS_ENTER
                    // as a tap. Then all touch state goes back to idle.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (!isSwiping) {
                            viewModel.onKey(Keys.SS_ENTER)
                        }
                        isSwiping = false
                        isTouchActive = false
                        pointerCount = 0
                        lastX = Float.NaN
                        lastY = Float.NaN
                    }

                    // A third finger raises the count to 3, which sends moves down the
                    // single-finger path.
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        pointerCount++
                    }

                    // Sets the count to 1 whichever finger lifted and however many remain, so
                    // scrolling stops as soon as any extra finger goes up.
                    MotionEvent.ACTION_POINTER_UP -> {
                        pointerCount = 1
                    }
                }
                true
            }
        }

        // Shares this refresh sequence with onEvent, so the first display and later updates set
        // the same state.
        viewModel.refresh()
        setupSegmentedGroups()
        updateButtonLabels()

        return binding.root
    }

    /**
     * Tints each compound drawable on the button white with SRC_ATOP; empty drawable slots are
     * skipped.
     */
    private fun tintDrawablesWhite(view: Button) {
        view.compoundDrawables.filterNotNull().forEach {
            it.setColorFilter(resources.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Reads AppSettings.useAlternateLabels() once for each button and picks between two fixed
     * captions for five Ss buttons.
     */
    private fun updateButtonLabels() {
        binding.btnToolsSs.text = if (AppSettings.useAlternateLabels()) "3D MODE" else "TOOLS"
        binding.btnInfoSs.text = if (AppSettings.useAlternateLabels()) "GUIDE" else "INFO"
        binding.btnReturnSs.text = if (AppSettings.useAlternateLabels()) "BACK" else "RETURN"
        binding.btnTtxmixSs.text = if (AppSettings.useAlternateLabels()) "CH LIST" else "TTX/MIX"
        binding.btnPrechSs.text = if (AppSettings.useAlternateLabels()) "DASH" else "PRE-CH"
    }

    /**
     * The host must implement ActivityCallbacks; otherwise this cast throws ClassCastException
     * when the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ActivityCallbacks
    }

    /**
     * Runs on the main thread because it updates views. Each RemoteEvent re-reads the view-model
     * state, the segmented position and the button captions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoteEvent) {
        viewModel.refresh()
        setupSegmentedGroups()
        updateButtonLabels()
    }

    /**
     * Registering here and unregistering in onStop keep each registration matched, so events
     * arrive only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
