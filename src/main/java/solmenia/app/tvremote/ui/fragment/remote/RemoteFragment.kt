/*
 * Builds a data-bound view and wires listeners onto the views of seven sub-bindings, q, r, s, t,
 * u, v and w, so that taps, touches and segment changes reach listener objects that each receive
 * this fragment. The fragment also sizes one child view per sub-binding (two in q) from its
 * parent's measured size, and moves one segmented group to a position read from preferences.
 * Android drives it in order: onAttach stores the host, onCreateView inflates and wires
 * everything, and onViewCreated and onViewStateRestored sync the segment. Between onStart and
 * onStop it listens on the event bus, and a DataEvent reloads settings and syncs the segment
 * again. The public vars are the state the listeners can share, since each listener holds this
 * fragment.
 */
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
 * A plain Fragment with no constructor arguments, so the system can recreate it. All wiring
 * happens in onCreateView; the other lifecycle overrides only store the host, toggle bus
 * registration or sync the segment.
 */
class RemoteFragment : Fragment() {
    /**
     * Set only in onCreateView. Every bind, resize and sync method reads it, so calling any of
     * them before the view is inflated throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RemoteFragmentBinding
    /**
     * Null until onAttach, which fills it by casting the context. It stays set after detach
     * because nothing here clears it.
     */
    var listener: RemoteHost? = null
    /**
     * These three flags and the fields after them start at neutral values (false, zero, NaN,
     * null). They are public so that the listener objects, which are handed this fragment, can
     * read and change them.
     */
    var isTouching: Boolean = false
    var isDragging: Boolean = false
    var isMultiTouch: Boolean = false
    /**
     * The lazy runs ScreenLambda once, on first access, and caches the result; Kotlin's default
     * lazy is synchronized. viewModel casts the cached value, so the lambda must yield a
     * RemoteViewModel or every call throws ClassCastException.
     */
    val viewModelLazy = lazy(ScreenLambda(this, 22))
    /**
     * Starts true, unlike the other boolean flags, so a command can be sent from the first
     * interaction.
     */
    var canSendCommand: Boolean = true
    /**
     * Start point of a touch, in whatever coordinates the writing listener uses. 0f doubles as the
     * value before any touch.
     */
    var touchStartX: Float = 0f
    var touchStartY: Float = 0f
    /**
     * Integer offsets kept apart from the float touch coordinates; both start at zero.
     */
    var scrollOffsetX: Int = 0
    var scrollOffsetY: Int = 0
    /**
     * 0F.toLong() is just 0L, so the timestamp starts at the epoch value zero.
     */
    var lastTimestamp: Long = 0F.toLong()
    /**
     * NaN marks "no previous point". Any comparison with NaN is false and NaN != NaN, so only
     * isNaN() reliably tells that state apart from a real coordinate.
     */
    var lastX: Float = Float.NaN
    var lastY: Float = Float.NaN
    /**
     * Nullable slot for one scheduled TimerTask. A TimerTask can be scheduled only once, so a new
     * task is needed for each schedule call on timer.
     */
    var presenter: TimerTask? = null
    /**
     * java.util.Timer starts its own background thread when constructed, so the thread exists as
     * soon as the fragment object does. Tasks on it run off the main thread and must post back
     * before they touch views.
     */
    val timer: Timer = Timer()
    /**
     * Starts true; updateSegmentSelection sets it to false before it moves a segment group, and
     * FragmentRunnable 0 sets it back 500 ms later.
     */
    var isControlTypeEnabled: Boolean = true

    /**
     * The cast runs on every access, not once, but the lazy value is computed only once. The first
     * access here, in onCreateView, triggers creation.
     */
    val viewModel: RemoteViewModel
        get() = viewModelLazy.value as RemoteViewModel

    /**
     * Attaches a listener to each click view of binding.q, using three listener classes
     * (RemoteKeyClickListener2, RemoteClickListener, RemoteButtonListener5), each built from this
     * fragment and an integer. A View holds a single OnClickListener, so calling this again
     * replaces the listeners rather than adding to them.
     */
    fun bindLayoutQButtons() {
        binding.q.W_3.setOnClickListener(RemoteKeyClickListener2(this, 15))
        binding.q.P.setOnClickListener(RemoteKeyClickListener2(this, 27))
        binding.q.d0.setOnClickListener(RemoteClickListener(this, 9))
        binding.q.f0.setOnClickListener(RemoteClickListener(this, 21))
        binding.q.B.setOnClickListener(RemoteClickListener(this, 27))
        binding.q.K.setOnClickListener(RemoteClickListener(this, 28))
        binding.q.D.setOnClickListener(RemoteClickListener(this, 29))
        binding.q.M.setOnClickListener(RemoteButtonListener5(this, 0))
        binding.q.btnUp.setOnClickListener(RemoteButtonListener5(this, 1))
        binding.q.btnDown.setOnClickListener(RemoteButtonListener5(this, 3))
        binding.q.btnLeft.setOnClickListener(RemoteKeyClickListener2(this, 16))
        binding.q.btnRight.setOnClickListener(RemoteKeyClickListener2(this, 17))
        binding.q.J.setOnClickListener(RemoteKeyClickListener2(this, 18))
        binding.q.Y.setOnClickListener(RemoteKeyClickListener2(this, 20))
        binding.q.O.setOnClickListener(RemoteKeyClickListener2(this, 21))
        binding.q.j0.setOnClickListener(RemoteKeyClickListener2(this, 22))
        binding.q.E.setOnClickListener(RemoteKeyClickListener2(this, 23))
        binding.q.V.setOnClickListener(RemoteKeyClickListener2(this, 24))
        binding.q.U.setOnClickListener(RemoteKeyClickListener2(this, 25))
        binding.q.c0.setOnClickListener(RemoteKeyClickListener2(this, 26))
        binding.q.N.setOnClickListener(RemoteKeyClickListener2(this, 28))
        binding.q.Z.setOnClickListener(RemoteKeyClickListener2(this, 29))
        binding.q.X.setOnClickListener(RemoteClickListener(this, 1))
        binding.q.S.setOnClickListener(RemoteClickListener(this, 2))
        binding.q.btnVolDown.setOnClickListener(RemoteClickListener(this, 3))
        binding.q.btnVolUp.setOnClickListener(RemoteClickListener(this, 4))
        binding.q.btnChDown.setOnClickListener(RemoteClickListener(this, 5))
        binding.q.btnChUp.setOnClickListener(RemoteClickListener(this, 6))
        binding.q.e0.setOnClickListener(RemoteClickListener(this, 7))
        binding.q.F.setOnClickListener(RemoteClickListener(this, 8))
        binding.q.q.setOnClickListener(RemoteClickListener(this, 10))
        binding.q.r.setOnClickListener(RemoteClickListener(this, 12))
        binding.q.s.setOnClickListener(RemoteClickListener(this, 13))
        binding.q.t.setOnClickListener(RemoteClickListener(this, 14))
        binding.q.u.setOnClickListener(RemoteClickListener(this, 15))
        binding.q.v.setOnClickListener(RemoteClickListener(this, 16))
        binding.q.w.setOnClickListener(RemoteClickListener(this, 17))
        binding.q.x.setOnClickListener(RemoteClickListener(this, 18))
        binding.q.y.setOnClickListener(RemoteClickListener(this, 19))
        binding.q.z.setOnClickListener(RemoteClickListener(this, 20))
        binding.q.b0.setOnClickListener(RemoteClickListener(this, 23))
        binding.q.T.setOnClickListener(RemoteClickListener(this, 24))
        binding.q.k0.setOnClickListener(RemoteClickListener(this, 25))
        binding.q.A.setOnClickListener(RemoteClickListener(this, 26))
        // The segmented group of binding.q reports position changes to RemoteFragmentCallback with
        // index 7. updateSegmentSelection can call setPosition on this same group.
        binding.q.u0.setOnPositionChangedListener(RemoteFragmentCallback(this, 7))
    }

    /**
     * binding.r mixes click listeners with touch handlers. The four direction buttons and t, D and
     * s get RemoteKeyHandler through setOnButtonTouchListener or setOnImageButtonTouchListener
     * rather than setOnClickListener. Those set-methods come from the view types in that layout,
     * not from View itself.
     */
    fun bindLayoutRButtons() {
        binding.r.G.setOnClickListener(RemoteButtonListener2(this, 4))
        binding.r.B.setOnClickListener(RemoteButtonListener2(this, 15))
        binding.r.btnLeft.setOnButtonTouchListener(RemoteKeyHandler(this, 2))
        binding.r.btnRight.setOnButtonTouchListener(RemoteKeyHandler(this, 3))
        binding.r.btnUp.setOnButtonTouchListener(RemoteKeyHandler(this, 4))
        binding.r.btnDown.setOnButtonTouchListener(RemoteKeyHandler(this, 5))
        binding.r.F.setOnClickListener(RemoteButtonListener2(this, 17))
        binding.r.q.setOnClickListener(RemoteButtonListener2(this, 18))
        binding.r.t.setOnImageButtonTouchListener(RemoteKeyHandler(this, 6))
        binding.r.w.setOnClickListener(RemoteButtonListener2(this, 20))
        binding.r.D.setOnImageButtonTouchListener(RemoteKeyHandler(this, 0))
        binding.r.s.setOnImageButtonTouchListener(RemoteKeyHandler(this, 1))
        binding.r.A.setOnClickListener(RemoteButtonListener2(this, 6))
        binding.r.y.setOnClickListener(RemoteButtonListener2(this, 7))
        binding.r.J.setOnClickListener(RemoteButtonListener2(this, 8))
        binding.r.I.setOnClickListener(RemoteButtonListener2(this, 9))
        binding.r.u.setOnClickListener(RemoteButtonListener2(this, 10))
        binding.r.x.setOnClickListener(RemoteButtonListener2(this, 11))
        binding.r.z.setOnClickListener(RemoteButtonListener2(this, 12))
        binding.r.K.setOnClickListener(RemoteButtonListener2(this, 13))
        binding.r.C.setOnClickListener(RemoteButtonListener2(this, 16))
        // Index 1 ties binding.r's segmented group O to its own callback. updateSegmentSelection
        // picks r.O in its second branch.
        binding.r.O.setOnPositionChangedListener(RemoteFragmentCallback(this, 1))
    }

    /**
     * Wires binding.t, u, v and s here, then calls the three helpers for r, w and q. A single call
     * from onCreateView therefore covers all seven sub-bindings.
     */
    fun bindButtons() {
        binding.t.r.setOnClickListener(RemoteButtonClickListener(this, 1))
        binding.t.u.setOnClickListener(RemoteButtonClickListener(this, 13))
        binding.t.D.setOnClickListener(RemoteButtonClickListener(this, 17))
        binding.t.w.setOnClickListener(RemoteButtonClickListener(this, 18))
        binding.t.btnUp.setOnClickListener(RemoteButtonClickListener(this, 19))
        binding.t.btnDown.setOnClickListener(RemoteButtonClickListener(this, 20))
        binding.t.btnLeft.setOnClickListener(RemoteButtonClickListener(this, 21))
        binding.t.btnRight.setOnClickListener(RemoteButtonClickListener(this, 22))
        binding.t.G.setOnClickListener(RemoteButtonClickListener(this, 23))
        binding.t.x.setOnClickListener(RemoteButtonClickListener(this, 24))
        binding.t.v.setOnClickListener(RemoteButtonClickListener(this, 2))
        binding.t.E.setOnClickListener(RemoteButtonClickListener(this, 3))
        binding.t.C.setOnClickListener(RemoteButtonClickListener(this, 5))
        binding.t.t.setOnClickListener(RemoteButtonClickListener(this, 6))
        binding.t.A.setOnClickListener(RemoteButtonClickListener(this, 7))
        binding.t.btnVolDown.setOnClickListener(RemoteButtonClickListener(this, 8))
        binding.t.btnVolUp.setOnClickListener(RemoteButtonClickListener(this, 9))
        binding.t.y.setOnClickListener(RemoteButtonClickListener(this, 10))
        binding.t.I.setOnClickListener(RemoteButtonClickListener(this, 11))
        binding.t.B.setOnClickListener(RemoteButtonClickListener(this, 12))
        binding.t.L.setOnClickListener(RemoteButtonClickListener(this, 14))
        binding.t.q.setOnClickListener(RemoteButtonClickListener(this, 16))
        // binding.t's segmented group is P, not u0, and it is the group updateSegmentSelection
        // falls back to.
        binding.t.P.setOnPositionChangedListener(RemoteFragmentCallback(this, 5))
        // binding.u spreads its click views over RemoteButtonListener2, RemoteKeyClickListener and
        // RemoteButtonListener3. The integer passed with each one differs from button to button
        // within a class.
        binding.u.W_3.setOnClickListener(RemoteButtonListener2(this, 21))
        binding.u.P.setOnClickListener(RemoteKeyClickListener(this, 3))
        binding.u.d0.setOnClickListener(RemoteKeyClickListener(this, 15))
        binding.u.f0.setOnClickListener(RemoteKeyClickListener(this, 27))
        binding.u.B.setOnClickListener(RemoteButtonListener3(this, 5))
        binding.u.K.setOnClickListener(RemoteButtonListener3(this, 6))
        binding.u.D.setOnClickListener(RemoteButtonListener3(this, 7))
        binding.u.M.setOnClickListener(RemoteButtonListener3(this, 8))
        binding.u.btnUp.setOnClickListener(RemoteButtonListener3(this, 9))
        binding.u.btnDown.setOnClickListener(RemoteButtonListener3(this, 10))
        binding.u.btnLeft.setOnClickListener(RemoteButtonListener2(this, 22))
        binding.u.btnRight.setOnClickListener(RemoteButtonListener2(this, 23))
        binding.u.J.setOnClickListener(RemoteButtonListener2(this, 24))
        binding.u.Y.setOnClickListener(RemoteButtonListener2(this, 25))
        binding.u.O.setOnClickListener(RemoteButtonListener2(this, 26))
        binding.u.j0.setOnClickListener(RemoteButtonListener2(this, 27))
        binding.u.E.setOnClickListener(RemoteButtonListener2(this, 28))
        binding.u.V.setOnClickListener(RemoteButtonListener2(this, 29))
        binding.u.U.setOnClickListener(RemoteKeyClickListener(this, 1))
        binding.u.c0.setOnClickListener(RemoteKeyClickListener(this, 2))
        binding.u.N.setOnClickListener(RemoteKeyClickListener(this, 4))
        binding.u.Z.setOnClickListener(RemoteKeyClickListener(this, 5))
        binding.u.X.setOnClickListener(RemoteKeyClickListener(this, 6))
        binding.u.S.setOnClickListener(RemoteKeyClickListener(this, 7))
        binding.u.btnVolDown.setOnClickListener(RemoteKeyClickListener(this, 8))
        binding.u.btnVolUp.setOnClickListener(RemoteKeyClickListener(this, 9))
        binding.u.btnChDown.setOnClickListener(RemoteKeyClickListener(this, 10))
        binding.u.btnChUp.setOnClickListener(RemoteKeyClickListener(this, 12))
        binding.u.e0.setOnClickListener(RemoteKeyClickListener(this, 13))
        binding.u.F.setOnClickListener(RemoteKeyClickListener(this, 14))
        binding.u.q.setOnClickListener(RemoteKeyClickListener(this, 16))
        binding.u.r.setOnClickListener(RemoteKeyClickListener(this, 17))
        binding.u.s.setOnClickListener(RemoteKeyClickListener(this, 18))
        binding.u.t.setOnClickListener(RemoteKeyClickListener(this, 19))
        binding.u.u.setOnClickListener(RemoteKeyClickListener(this, 20))
        binding.u.v.setOnClickListener(RemoteKeyClickListener(this, 21))
        binding.u.w.setOnClickListener(RemoteKeyClickListener(this, 23))
        binding.u.x.setOnClickListener(RemoteKeyClickListener(this, 24))
        binding.u.y.setOnClickListener(RemoteKeyClickListener(this, 25))
        binding.u.z.setOnClickListener(RemoteKeyClickListener(this, 26))
        binding.u.R.setOnClickListener(RemoteKeyClickListener(this, 28))
        binding.u.b0.setOnClickListener(RemoteKeyClickListener(this, 29))
        binding.u.T.setOnClickListener(RemoteButtonListener3(this, 0))
        binding.u.k0.setOnClickListener(RemoteButtonListener3(this, 1))
        binding.u.A.setOnClickListener(RemoteButtonListener3(this, 2))
        // binding.u registers two segmented groups, u0 with index 2 and t0 with index 3.
        // updateSegmentSelection only ever moves u0.
        binding.u.u0.setOnPositionChangedListener(RemoteFragmentCallback(this, 2))
        binding.u.t0.setOnPositionChangedListener(RemoteFragmentCallback(this, 3))
        // binding.v draws on seven listener classes, so no single class handles all of its
        // buttons.
        binding.v.W_3.setOnClickListener(RemoteButtonListener(this, 0))
        binding.v.P.setOnClickListener(RemoteButtonListener(this, 22))
        binding.v.d0.setOnClickListener(RemoteButtonListener4(this, 2))
        binding.v.f0.setOnClickListener(RemoteKeyClickListener2(this, 2))
        binding.v.B.setOnClickListener(RemoteKeyClickListener2(this, 9))
        binding.v.K.setOnClickListener(RemoteKeyClickListener2(this, 10))
        binding.v.D.setOnClickListener(RemoteKeyClickListener2(this, 11))
        binding.v.M.setOnClickListener(RemoteKeyClickListener2(this, 12))
        binding.v.btnUp.setOnClickListener(RemoteKeyClickListener2(this, 13))
        binding.v.btnDown.setOnClickListener(RemoteKeyClickListener2(this, 14))
        binding.v.btnLeft.setOnClickListener(RemoteButtonListener3(this, 4))
        binding.v.btnRight.setOnClickListener(RemoteButtonClickListener(this, 28))
        binding.v.J.setOnClickListener(RemoteKeyClickListener2(this, 8))
        binding.v.Y.setOnClickListener(RemoteKeyClickListener2(this, 19))
        binding.v.O.setOnClickListener(RemoteClickListener(this, 0))
        binding.v.j0.setOnClickListener(RemoteClickListener(this, 11))
        binding.v.E.setOnClickListener(RemoteClickListener(this, 22))
        binding.v.V.setOnClickListener(RemoteButtonListener5(this, 2))
        binding.v.U.setOnClickListener(RemoteButtonListener5(this, 13))
        binding.v.c0.setOnClickListener(RemoteButtonListener(this, 11))
        binding.v.N.setOnClickListener(RemoteButtonListener2(this, 2))
        binding.v.Z.setOnClickListener(RemoteButtonListener2(this, 5))
        binding.v.X.setOnClickListener(RemoteButtonListener2(this, 14))
        binding.v.S.setOnClickListener(RemoteButtonListener2(this, 19))
        binding.v.btnVolDown.setOnClickListener(RemoteKeyClickListener(this, 0))
        binding.v.btnVolUp.setOnClickListener(RemoteKeyClickListener(this, 11))
        binding.v.btnChDown.setOnClickListener(RemoteKeyClickListener(this, 22))
        binding.v.btnChUp.setOnClickListener(RemoteButtonListener3(this, 3))
        binding.v.e0.setOnClickListener(RemoteButtonListener3(this, 11))
        binding.v.F.setOnClickListener(RemoteButtonListener3(this, 21))
        binding.v.q.setOnClickListener(RemoteButtonListener4(this, 13))
        binding.v.r.setOnClickListener(RemoteButtonListener4(this, 24))
        binding.v.s.setOnClickListener(RemoteButtonClickListener(this, 4))
        binding.v.t.setOnClickListener(RemoteButtonClickListener(this, 15))
        binding.v.u.setOnClickListener(RemoteButtonClickListener(this, 25))
        binding.v.v.setOnClickListener(RemoteButtonClickListener(this, 26))
        binding.v.w.setOnClickListener(RemoteButtonClickListener(this, 27))
        binding.v.x.setOnClickListener(RemoteButtonClickListener(this, 29))
        binding.v.y.setOnClickListener(RemoteKeyClickListener2(this, 0))
        binding.v.z.setOnClickListener(RemoteKeyClickListener2(this, 1))
        binding.v.R.setOnClickListener(RemoteKeyClickListener2(this, 3))
        binding.v.b0.setOnClickListener(RemoteKeyClickListener2(this, 4))
        binding.v.T.setOnClickListener(RemoteKeyClickListener2(this, 5))
        binding.v.k0.setOnClickListener(RemoteKeyClickListener2(this, 6))
        binding.v.A.setOnClickListener(RemoteKeyClickListener2(this, 7))
        binding.v.u0.setOnPositionChangedListener(RemoteFragmentCallback(this, 6))
        // binding.s uses mainly RemoteButtonListener3 and RemoteButtonListener4. btnDown alone
        // gets RemoteButtonClickListener.
        binding.s.W_3.setOnClickListener(RemoteButtonListener3(this, 12))
        binding.s.P.setOnClickListener(RemoteButtonListener3(this, 24))
        binding.s.d0.setOnClickListener(RemoteButtonListener4(this, 6))
        binding.s.f0.setOnClickListener(RemoteButtonListener4(this, 18))
        binding.s.B.setOnClickListener(RemoteButtonListener4(this, 25))
        binding.s.K.setOnClickListener(RemoteButtonListener4(this, 26))
        binding.s.C.setOnClickListener(RemoteButtonListener4(this, 27))
        binding.s.L.setOnClickListener(RemoteButtonListener4(this, 28))
        binding.s.btnUp.setOnClickListener(RemoteButtonListener4(this, 29))
        binding.s.btnDown.setOnClickListener(RemoteButtonClickListener(this, 0))
        binding.s.btnLeft.setOnClickListener(RemoteButtonListener3(this, 13))
        binding.s.btnRight.setOnClickListener(RemoteButtonListener3(this, 14))
        binding.s.J.setOnClickListener(RemoteButtonListener3(this, 15))
        binding.s.Y.setOnClickListener(RemoteButtonListener3(this, 16))
        binding.s.O.setOnClickListener(RemoteButtonListener3(this, 17))
        binding.s.j0.setOnClickListener(RemoteButtonListener3(this, 18))
        binding.s.E.setOnClickListener(RemoteButtonListener3(this, 19))
        binding.s.V.setOnClickListener(RemoteButtonListener3(this, 20))
        binding.s.U.setOnClickListener(RemoteButtonListener3(this, 22))
        binding.s.c0.setOnClickListener(RemoteButtonListener3(this, 23))
        binding.s.N.setOnClickListener(RemoteButtonListener3(this, 25))
        binding.s.Z.setOnClickListener(RemoteButtonListener3(this, 26))
        binding.s.X.setOnClickListener(RemoteButtonListener3(this, 27))
        binding.s.S.setOnClickListener(RemoteButtonListener3(this, 28))
        binding.s.btnVolDown.setOnClickListener(RemoteButtonListener3(this, 29))
        binding.s.btnVolUp.setOnClickListener(RemoteButtonListener4(this, 0))
        binding.s.btnChDown.setOnClickListener(RemoteButtonListener4(this, 1))
        binding.s.btnChUp.setOnClickListener(RemoteButtonListener4(this, 3))
        binding.s.e0.setOnClickListener(RemoteButtonListener4(this, 4))
        binding.s.F.setOnClickListener(RemoteButtonListener4(this, 5))
        binding.s.q.setOnClickListener(RemoteButtonListener4(this, 7))
        binding.s.r.setOnClickListener(RemoteButtonListener4(this, 8))
        binding.s.s.setOnClickListener(RemoteButtonListener4(this, 9))
        binding.s.t.setOnClickListener(RemoteButtonListener4(this, 10))
        binding.s.u.setOnClickListener(RemoteButtonListener4(this, 11))
        binding.s.v.setOnClickListener(RemoteButtonListener4(this, 12))
        binding.s.w.setOnClickListener(RemoteButtonListener4(this, 14))
        binding.s.x.setOnClickListener(RemoteButtonListener4(this, 15))
        binding.s.y.setOnClickListener(RemoteButtonListener4(this, 16))
        binding.s.z.setOnClickListener(RemoteButtonListener4(this, 17))
        binding.s.R.setOnClickListener(RemoteButtonListener4(this, 19))
        binding.s.b0.setOnClickListener(RemoteButtonListener4(this, 20))
        binding.s.T.setOnClickListener(RemoteButtonListener4(this, 21))
        binding.s.k0.setOnClickListener(RemoteButtonListener4(this, 22))
        binding.s.A.setOnClickListener(RemoteButtonListener4(this, 23))
        binding.s.u0.setOnPositionChangedListener(RemoteFragmentCallback(this, 4))
        // These helpers read binding too, so they share this method's precondition that
        // onCreateView has already set it.
        bindLayoutRButtons()
        bindLayoutWButtons()
        bindLayoutQButtons()
    }

    /**
     * Same pattern as the other bind helpers. binding.w's click views go to RemoteButtonListener5,
     * RemoteButtonListener and RemoteButtonListener2, and its segmented group u0 reports with
     * index 0.
     */
    fun bindLayoutWButtons() {
        binding.w.W_3.setOnClickListener(RemoteButtonListener5(this, 4))
        binding.w.P.setOnClickListener(RemoteButtonListener(this, 3))
        binding.w.d0.setOnClickListener(RemoteButtonListener(this, 15))
        binding.w.f0.setOnClickListener(RemoteButtonListener(this, 26))
        binding.w.B.setOnClickListener(RemoteButtonListener(this, 27))
        binding.w.K.setOnClickListener(RemoteButtonListener(this, 28))
        binding.w.D.setOnClickListener(RemoteButtonListener(this, 29))
        binding.w.M.setOnClickListener(RemoteButtonListener2(this, 0))
        binding.w.btnUp.setOnClickListener(RemoteButtonListener2(this, 1))
        binding.w.btnDown.setOnClickListener(RemoteButtonListener2(this, 3))
        binding.w.btnLeft.setOnClickListener(RemoteButtonListener5(this, 5))
        binding.w.btnRight.setOnClickListener(RemoteButtonListener5(this, 6))
        binding.w.J.setOnClickListener(RemoteButtonListener5(this, 7))
        binding.w.V.setOnClickListener(RemoteButtonListener5(this, 8))
        binding.w.U.setOnClickListener(RemoteButtonListener5(this, 9))
        binding.w.c0.setOnClickListener(RemoteButtonListener5(this, 10))
        binding.w.N.setOnClickListener(RemoteButtonListener5(this, 11))
        binding.w.Z.setOnClickListener(RemoteButtonListener5(this, 12))
        binding.w.S.setOnClickListener(RemoteButtonListener(this, 1))
        binding.w.btnVolDown.setOnClickListener(RemoteButtonListener(this, 2))
        binding.w.btnVolUp.setOnClickListener(RemoteButtonListener(this, 4))
        binding.w.btnChDown.setOnClickListener(RemoteButtonListener(this, 5))
        binding.w.btnChUp.setOnClickListener(RemoteButtonListener(this, 6))
        binding.w.e0.setOnClickListener(RemoteButtonListener(this, 7))
        binding.w.F.setOnClickListener(RemoteButtonListener(this, 8))
        binding.w.q.setOnClickListener(RemoteButtonListener(this, 9))
        binding.w.r.setOnClickListener(RemoteButtonListener(this, 10))
        binding.w.s.setOnClickListener(RemoteButtonListener(this, 12))
        binding.w.t.setOnClickListener(RemoteButtonListener(this, 13))
        binding.w.u.setOnClickListener(RemoteButtonListener(this, 14))
        binding.w.v.setOnClickListener(RemoteButtonListener(this, 16))
        binding.w.w.setOnClickListener(RemoteButtonListener(this, 17))
        binding.w.x.setOnClickListener(RemoteButtonListener(this, 18))
        binding.w.y.setOnClickListener(RemoteButtonListener(this, 19))
        binding.w.z.setOnClickListener(RemoteButtonListener(this, 20))
        binding.w.b0.setOnClickListener(RemoteButtonListener(this, 21))
        binding.w.T.setOnClickListener(RemoteButtonListener(this, 23))
        binding.w.k0.setOnClickListener(RemoteButtonListener(this, 24))
        binding.w.A.setOnClickListener(RemoteButtonListener(this, 25))
        binding.w.u0.setOnPositionChangedListener(RemoteFragmentCallback(this, 0))
    }

    /**
     * compoundDrawables always returns a four-slot array (start/left, top, end/right, bottom) with
     * null in empty slots. The null check lets a button with only one icon pass through without
     * error.
     */
    fun tintCompoundDrawables(button: Button) {
        val drawables = button.compoundDrawables
        for (drawable in drawables) {
            if (drawable != null) {
                // SRC_ATOP keeps the drawable's alpha shape and paints the color over its opaque
                // pixels, so the icon outline stays but takes the new color. The single-argument
                // getColor is used without a theme.
                drawable.setColorFilter(
                    resources.getColor(R.color.icColorEnableMat),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Sizes two children of binding.q.layoutControls. l0 gets a width equal to the smaller of the
     * parent's sides, capped by dpToPx of 240. o0 gets a width and a height derived from the
     * parent's height and width. The numbers are valid only once the parent has been measured.
     */
    fun resizeLayoutQ() {
        val parent = binding.q.layoutControls
        // isLaidOut is false for a view that has not finished a layout pass since it was attached.
        // isLayoutRequested is true while a pass is pending. Either case makes measuredWidth and
        // measuredHeight unreliable, so sizing is deferred.
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = AppUtils.dpToPx(requireContext(), 240F).toInt()
            // Example: measured width 1080, height 1200 and a maxSize of 720 give min(min(1080,
            // 1200), 720) = 720.
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.q.l0.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.q.l0.layoutParams = touchpadLayout

            val dp10 = AppUtils.dpToPx(requireContext(), 10F).toInt()
            // Three dp10 gaps come off the height, three quarters of the rest is taken, and two
            // dp10 gaps are added back. Example with dp10 = 30 and height 1200: available 1110,
            // then 1110 * 3 / 4 = 832 in integer math, plus 60 gives 892.
            val availableHeight = parent.measuredHeight - (3 * dp10)
            val portraitLimit = (availableHeight * 3 / 4) + 2 * dp10

            val dp120 = AppUtils.dpToPx(requireContext(), 120F).toInt()
            // Caps the width so that dp120 of the parent width stays free. Example: width 1080 and
            // dp120 = 360 give a limit of 720. 892 >= 720, so 720 is used.
            val safePortrait = if (portraitLimit >= parent.measuredWidth - dp120) {
                parent.measuredWidth - dp120
            } else portraitLimit

            val maxControllerWidth = AppUtils.dpToPx(requireContext(), 280F).toInt()
            // Example: with maxControllerWidth = 840, min(720, 840) = 720. The following line then
            // gives (720 - 60) * 4 / 3 + 90 = 880 + 90 = 970 for the height. Multiplying before
            // dividing keeps integer truncation to the last step.
            val controllerWidth = min(safePortrait, maxControllerWidth)
            // inner area keeps a 3:4 ratio, padding added around it
            val controllerHeight = (controllerWidth - 2 * dp10) * 4 / 3 + 3 * dp10

            val controllerParams = binding.q.o0.layoutParams as ConstraintLayout.LayoutParams
            controllerParams.width = controllerWidth
            controllerParams.height = controllerHeight
            // The params object is reassigned, not just mutated, because setLayoutParams is what
            // makes the view request a new layout with the new size.
            binding.q.o0.layoutParams = controllerParams
        } else {
            // Defers sizing to LayoutSizeListener with index 0. A new listener is added each time
            // this branch runs, so repeated calls before layout add several.
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 0))
        }
    }

    /**
     * Like resizeLayoutQ for l0, but the dp values are converted inline as densityDpi / 160 * dp.
     * 160 dpi is Android's baseline density.
     */
    fun resizeLayoutR() {
        val parent = binding.r.layoutControls
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            // Example: at densityDpi 480, 480 / 160 * 70 = 210.0, and toInt gives 210. At
            // densityDpi 420 the product is 183.75, which truncates to 183.
            val marginTop = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 70F).toInt()
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            // Only the width side is reduced by marginTop. Example at density 480 with width 1080
            // and height 900: min(min(870, 900), 720) = 720. With width 800 instead: min(min(590,
            // 900), 720) = 590.
            val size = min(min(parent.measuredWidth - marginTop, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.r.L.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.r.L.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 1))
        }
    }

    /**
     * Same square-cap rule as resizeLayoutU, V and W, applied to binding.s.l0. The deferred path
     * uses LayoutSizeListener index 2.
     */
    fun resizeLayoutS() {
        val parent = binding.s.layoutControls
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.s.l0.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.s.l0.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 2))
        }
    }

    /**
     * Same formula as resizeLayoutR, including the marginTop reduction on width, but it sizes
     * binding.t.M and defers with index 3.
     */
    fun resizeLayoutT() {
        val parent = binding.t.layoutControls
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val marginTop = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 70F).toInt()
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth - marginTop, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.t.M.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.t.M.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 3))
        }
    }

    /**
     * Runs once per view creation and does every piece of wiring. A fragment that returns from the
     * back stack gets a new binding, so all listeners are attached again to the new views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToParent is false because the FragmentManager adds the returned root to the
        // container itself. Passing true would attach it twice.
        binding = RemoteFragmentBinding.inflate(inflater, group, false)
        // This is the first read of viewModel, so the lazy creates the model here, before any
        // listener can reach it.
        binding.viewModel = viewModel
        // Uses the view's lifecycle rather than the fragment's, so LiveData observers in the
        // layout stop when the view is destroyed, even though the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs only below API 23. The same tint is applied to the direction, volume and channel
        // buttons of every sub-binding that has them; binding.t and binding.r get only part of
        // that set.
        if (Build.VERSION.SDK_INT < 23) {
            tintCompoundDrawables(binding.u.btnVolUp)
            tintCompoundDrawables(binding.u.btnVolDown)
            tintCompoundDrawables(binding.u.btnChUp)
            tintCompoundDrawables(binding.u.btnChDown)
            tintCompoundDrawables(binding.u.btnUp)
            tintCompoundDrawables(binding.u.btnDown)
            tintCompoundDrawables(binding.u.btnLeft)
            tintCompoundDrawables(binding.u.btnRight)
            tintCompoundDrawables(binding.s.btnVolUp)
            tintCompoundDrawables(binding.s.btnVolDown)
            tintCompoundDrawables(binding.s.btnChUp)
            tintCompoundDrawables(binding.s.btnChDown)
            tintCompoundDrawables(binding.s.btnUp)
            tintCompoundDrawables(binding.s.btnDown)
            tintCompoundDrawables(binding.s.btnLeft)
            tintCompoundDrawables(binding.s.btnRight)
            tintCompoundDrawables(binding.v.btnVolUp)
            tintCompoundDrawables(binding.v.btnVolDown)
            tintCompoundDrawables(binding.v.btnChUp)
            tintCompoundDrawables(binding.v.btnChDown)
            tintCompoundDrawables(binding.v.btnUp)
            tintCompoundDrawables(binding.v.btnDown)
            tintCompoundDrawables(binding.v.btnLeft)
            tintCompoundDrawables(binding.v.btnRight)
            tintCompoundDrawables(binding.w.btnVolUp)
            tintCompoundDrawables(binding.w.btnVolDown)
            tintCompoundDrawables(binding.w.btnChUp)
            tintCompoundDrawables(binding.w.btnChDown)
            tintCompoundDrawables(binding.w.btnUp)
            tintCompoundDrawables(binding.w.btnDown)
            tintCompoundDrawables(binding.w.btnLeft)
            tintCompoundDrawables(binding.w.btnRight)
            tintCompoundDrawables(binding.q.btnVolUp)
            tintCompoundDrawables(binding.q.btnVolDown)
            tintCompoundDrawables(binding.q.btnChUp)
            tintCompoundDrawables(binding.q.btnChDown)
            tintCompoundDrawables(binding.q.btnUp)
            tintCompoundDrawables(binding.q.btnDown)
            tintCompoundDrawables(binding.q.btnLeft)
            tintCompoundDrawables(binding.q.btnRight)
            tintCompoundDrawables(binding.t.btnUp)
            tintCompoundDrawables(binding.t.btnDown)
            tintCompoundDrawables(binding.t.btnLeft)
            tintCompoundDrawables(binding.t.btnRight)
            tintCompoundDrawables(binding.t.btnVolUp)
            tintCompoundDrawables(binding.t.btnVolDown)
            tintCompoundDrawables(binding.r.btnUp)
            tintCompoundDrawables(binding.r.btnDown)
            tintCompoundDrawables(binding.r.btnLeft)
            tintCompoundDrawables(binding.r.btnRight)
        }
        // During onCreateView the freshly inflated views have never been laid out, so isLaidOut is
        // false and each resize call takes its deferred branch and registers a LayoutSizeListener.
        resizeLayoutU()
        resizeLayoutS()
        resizeLayoutW()
        resizeLayoutV()
        resizeLayoutQ()
        resizeLayoutR()
        resizeLayoutT()
        // Separate from the LayoutSizeListener added by the resize methods. These
        // LayoutChangeListener objects, indexed 0 to 6 in the order u, s, v, w, q, r, t, stay
        // attached to each layoutControls for every later layout pass.
        binding.u.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
        binding.s.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
        binding.v.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 2))
        binding.w.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 3))
        binding.q.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 4))
        binding.r.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 5))
        binding.t.layoutControls.addOnLayoutChangeListener(LayoutChangeListener(this, 6))
        // Wiring clicks after sizing has no data dependency on it. Both only need binding to be
        // set.
        bindButtons()
        // Touch listeners go on dedicated views. binding.u, v, w and q use w0; binding.r uses P
        // and binding.t uses Q. Each listener is indexed except the one on binding.q.
        binding.u.w0.setOnTouchListener(RemoteSwipeHandler(this, 0))
        binding.r.P.setOnTouchListener(RemoteSwipeHandler(this, 1))
        binding.v.w0.setOnTouchListener(RemoteSwipeHandler(this, 2))
        // binding.q alone uses SwipeGestureListener, which takes no index, instead of
        // RemoteSwipeHandler.
        binding.q.w0.setOnTouchListener(SwipeGestureListener(this))
        binding.t.Q.setOnTouchListener(RemoteSwipeHandler(this, 3))
        binding.w.w0.setOnTouchListener(RemoteSwipeHandler(this, 4))
        // binding.u.v0 and binding.s.x0 get a second kind of touch listener, RemoteTouchListener,
        // with indices 0 and 1.
        binding.u.v0.setOnTouchListener(RemoteTouchListener(this, 0))
        binding.s.x0.setOnTouchListener(RemoteTouchListener(this, 1))
        // Returns the root of the whole binding; the sub-bindings live inside it.
        return binding.root
    }

    /**
     * MAIN mode delivers the event on the main thread even when it was posted from another thread,
     * so the view work in updateSegmentSelection is allowed here. Events posted while the fragment
     * is stopped are not delivered, because it is unregistered then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataEvent) {
        // Reloads settings before moving the segment, the same order as onViewCreated.
        viewModel.loadSettings()
        updateSegmentSelection()
    }

    /**
     * The first AppState check that holds picks the group. If none holds, binding.t.P is used, the
     * same group as the first branch. isControlTypeEnabled is cleared before setPosition, and the posted
     * runnable runs 500 ms later on the main thread.
     */
    fun updateSegmentSelection() {
        isControlTypeEnabled = false
        val group: SegmentedButtonGroup = if (AppState.isRoku()) {
            binding.t.P
        } else if (AppState.isFireTv()) {
            binding.r.O
        } else if (AppState.isSamsung()) {
            binding.u.u0
        } else if (AppState.isLg()) {
            binding.s.u0
        } else if (AppState.isSony()) {
            binding.v.u0
        } else if (AppState.isVizio()) {
            binding.w.u0
        } else if (AppState.isAndroidTv()) {
            binding.q.u0
        } else {
            binding.t.P
        }
        // AppPreferences.instance is created on first use if still null. Every caller of
        // this method here runs on the main thread, either from a lifecycle method or from a
        // MAIN-mode subscriber.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        // getValue is read with !!, so a missing "type_control" entry throws NullPointerException
        // here. The false argument is SegmentedButtonGroup's animate flag, so the selection jumps
        // without animating.
        group.setPosition(preferences.getValue<Int>(Int::class.java, "type_control")!!, false)
        // A new Handler on the main looper posts FragmentRunnable 0. Nothing cancels it, so each
        // call adds its own delayed run, and the runnable keeps a reference to this fragment until
        // it fires.
        Handler(Looper.getMainLooper()).postDelayed(FragmentRunnable(this, 0), 500L)
    }

    /**
     * Sizes binding.v.l0 to the smaller side of its parent, capped at 240 dp converted as
     * densityDpi / 160. The deferred path uses index 4.
     */
    fun resizeLayoutV() {
        val parent = binding.v.layoutControls
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.v.l0.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.v.l0.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 4))
        }
    }

    /**
     * Sizes binding.u.l0 the same way. The deferred path uses index 5, and this is the first
     * resize method onCreateView calls.
     */
    fun resizeLayoutU() {
        val parent = binding.u.layoutControls
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.u.l0.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.u.l0.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 5))
        }
    }

    /**
     * Sizes binding.w.l0 the same way. The deferred path uses index 6.
     */
    fun resizeLayoutW() {
        val parent = binding.w.layoutControls
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            val maxSize = (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 240F).toInt()
            val size = min(min(parent.measuredWidth, parent.measuredHeight), maxSize)
            val touchpadLayout = binding.w.l0.layoutParams as ConstraintLayout.LayoutParams
            touchpadLayout.width = size
            binding.w.l0.layoutParams = touchpadLayout
        } else {
            parent.addOnLayoutChangeListener(LayoutSizeListener(this, 6))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException during attach if the hosting context does not
        // implement RemoteHost, so this fragment can only live in such a host.
        this.listener = context as RemoteHost
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop. EventBus throws if the same subscriber is registered
        // twice, and the start/stop pairing keeps register and unregister balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here means no DataEvent reaches the fragment while it is not visible. The
        // next onViewCreated or onEvent has to resync instead.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The view and binding exist by now, so loadSettings and the segment sync can touch them.
     * Settings load first, as in onEvent.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.loadSettings()
        updateSegmentSelection()
    }

    /**
     * Runs after onViewCreated in the same creation pass, so the segment is synced a second time.
     * This second sync also overrides any position the segmented group restored from saved state.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        updateSegmentSelection()
    }
}
