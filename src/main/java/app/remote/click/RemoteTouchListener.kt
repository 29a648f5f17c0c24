/*
 * Turns touches on a touchpad view into TV remote commands, picking one of two handlers by mode.
 * Mode 0 moves a pointer through the Samsung session and sends Enter on a tap. Any other mode
 * moves or clicks through the connected device's MouseControl and scrolls with two fingers. Both
 * handlers keep all gesture state on the shared RemoteFragment (touch and drag flags, start and
 * last points, the send gate), so each event builds on what earlier events left there. A gesture
 * is reset on ACTION_DOWN and ends on ACTION_UP, where a release without an earlier drag counts as
 * a tap.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonKey
import app.tvremote.samsung.SamsungRemoteSession
import tvcast.AppState
import app.tvremote.webos.RemoteCommands
import com.connectsdk.service.capability.MouseControl
import tasks.FragmentRunnable as FragmentTimerTask
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import com.bumptech.glide.d_2

/**
 * mode picks the handler for every event: only 0 selects the click handler, and any other value
 * selects the two-finger handler.
 */
class RemoteTouchListener(
    val fragment: RemoteFragment,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return when (mode) {
            0 -> handleClickTouch(event)
            else -> handleTwoFingerClickTouch(event)
        }
    }

    // Whether the current config blocks the command until the user upgrades
    private fun requiresPremium(): Boolean {
        if (RemoteConfigHolder.getInstance().forceUpgradeFeature) {
            // Blocked only when the upgrade feature is forced, preferAdmobOverIap is off, and the
            // user has not upgraded.
            return !RemoteConfigHolder.getInstance().preferAdmobOverIap && !PremiumStatus.getInstance().isUpgraded
        }
        return false
    }

    private fun handleClickTouch(event: MotionEvent): Boolean {
        // Drag state before this event; the UP branch clears isDragging, so this copy is what lets
        // a release tell a tap from the end of a drag.
        val initialF = fragment.isDragging

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.isTouching = true
                // Reopens the send gate for each new gesture, so a premium prompt shown in the
                // last gesture no longer blocks sending.
                fragment.canSendCommand = true
                fragment.lastTimestamp = event.eventTime
                fragment.touchStartX = event.x
                fragment.touchStartY = event.y
            }
            MotionEvent.ACTION_UP -> {
                fragment.isTouching = false
                fragment.isDragging = false
                // NaN marks that there is no previous point, so the first event of the next
                // gesture yields zero deltas.
                fragment.lastX = Float.NaN
                fragment.lastY = Float.NaN
            }
        }

        var diffX = 0.0f
        var diffY = 0.0f
        // Deltas are measured from the previous event, not from the touch-down point.
        if (!fragment.lastX.isNaN() || !fragment.lastY.isNaN()) {
            diffX = (event.x - fragment.lastX)
            diffY = (event.y - fragment.lastY)
        }
        fragment.lastX = event.x
        fragment.lastY = event.y

        val touchDeltaX = abs(event.x - fragment.touchStartX)
        val touchDeltaY = abs(event.y - fragment.touchStartY)

        // A drag starts once either axis has moved more than 10 px from the touch-down point.
        if (fragment.isTouching && !fragment.isDragging && (touchDeltaX > 10.0f || touchDeltaY > 10.0f)) {
            fragment.isDragging = true
        }

        if (fragment.isTouching && fragment.isDragging) {
            // Both axes must have moved, so a purely horizontal or vertical step sends nothing.
            if (diffX != 0.0f && diffY != 0.0f && fragment.canSendCommand) {
                if (requiresPremium()) {
                    fragment.canSendCommand = false
                    fragment.listener?.requirePremium()
                    return true
                }
                val signX = if (diffX >= 0.0f) 1 else -1
                val signY = if (diffY >= 0.0f) 1 else -1
                // Raises each step to the power 1.1 and keeps its sign, so large steps grow more
                // than small ones: 10 px becomes round(12.59) = 13, and -3 px becomes -round(3.35)
                // = -3.
                val deltaX = signX * abs(diffX).toDouble().pow(1.1).roundToInt()
                val deltaY = signY * abs(diffY).toDouble().pow(1.1).roundToInt()
                // The scaled relative offsets and a wall-clock timestamp are sent as a Move
                // command on the Samsung session.
                val positionMap = HashMap<String, Any>()
                positionMap["x"] = deltaX
                positionMap["y"] = deltaY
                positionMap["Time"] = System.currentTimeMillis()

                val messageMap = HashMap<String, Any>()
                messageMap["Cmd"] = "Move"
                messageMap["Position"] = positionMap
                messageMap["TypeOfRemote"] = "ProcessMouseDevice"
                SamsungRemoteSession.sendMessage("ms.remote.control", messageMap)
                val mouseMoveBundle = Bundle()
                // Analytics event names are capped at 40 characters
                val analyticsMsg = "zz_send_mouse_move".substring(0, min(40, "zz_send_mouse_move".length))
                d_2.C().firebaseAnalytics.logEvent(analyticsMsg, mouseMoveBundle)
            }
        } else if (!fragment.isTouching && !initialF) {
            // Reached on a release that was not dragging before this event, which makes it a tap;
            // Enter is sent only while the gate is open.
            if (fragment.canSendCommand) {
                if (requiresPremium()) {
                    fragment.canSendCommand = false
                    fragment.listener?.requirePremium()
                } else {
                    fragment.listener?.let {
                        it.sendRemoteKey(ButtonKey.ENTER, false)
                    }
                }
            }
            // The tap is logged even when the gate was closed or the premium prompt was shown
            // instead.
            val tapEnterBundle = Bundle()
            val analyticsMsg1 = "zz_tap_enter".substring(0, min(40, "zz_tap_enter".length))
            d_2.C().firebaseAnalytics.logEvent(analyticsMsg1, tapEnterBundle)
        }

        // Keeps isDragging false between gestures, including for events that arrive after the
        // release.
        if (!fragment.isTouching) {
            fragment.isDragging = false
        }

        return true
    }

    private fun handleTwoFingerClickTouch(event: MotionEvent): Boolean {
        val initialF = fragment.isDragging
        // Keeps the multi-touch flag from before the UP branch clears it, so the release can still
        // tell a two-finger scroll from a one-finger drag.
        val initialG = fragment.isMultiTouch
        // Once any event has more than one pointer, the gesture stays multi-touch until UP or
        // CANCEL.
        fragment.isMultiTouch = initialG || event.pointerCount > 1

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.isTouching = true
                fragment.canSendCommand = true
                fragment.lastTimestamp = event.eventTime
                fragment.touchStartX = event.x
                fragment.touchStartY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.isTouching = false
                fragment.isDragging = false
                fragment.isMultiTouch = false
                fragment.lastX = Float.NaN
                fragment.lastY = Float.NaN
            }
        }
        // A cancelled gesture sends nothing; its repeating scroll task stops here.
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            fragment.presenter?.cancel()
            fragment.presenter = null
            return true
        }

        var diffX = 0.0f
        var diffY = 0.0f
        if (!fragment.lastX.isNaN() || !fragment.lastY.isNaN()) {
            diffX = (event.x - fragment.lastX)
            diffY = (event.y - fragment.lastY)
        }
        fragment.lastX = event.x
        fragment.lastY = event.y

        val touchDeltaX = abs(event.x - fragment.touchStartX)
        val touchDeltaY = abs(event.y - fragment.touchStartY)

        if (fragment.isTouching && !fragment.isDragging && (touchDeltaX > 10.0f || touchDeltaY > 10.0f)) {
            fragment.isDragging = true
        }

        if (fragment.isTouching && fragment.isDragging) {
            if (diffX != 0.0f && diffY != 0.0f) {
                val signX = if (diffX >= 0.0f) 1 else -1
                val signY = if (diffY >= 0.0f) 1 else -1
                val deltaX = signX * abs(diffX).toDouble().pow(1.1).roundToInt()
                val deltaY = signY * abs(diffY).toDouble().pow(1.1).roundToInt()

                // A two-finger drag only stores its offset from the touch-down point for the
                // repeating task and does not move the pointer.
                if (fragment.isMultiTouch) {
                    val currentTimestamp = SystemClock.uptimeMillis()
                    fragment.scrollOffsetX = (event.x - fragment.touchStartX).toInt()
                    fragment.scrollOffsetY = (event.y - fragment.touchStartY).toInt()

                    // The task starts only after the gesture has lasted over a second and none is
                    // running yet; uptimeMillis uses the same clock as eventTime, so a down at
                    // 5000 and a move at 6200 give 1200 > 1000.
                    if (currentTimestamp - fragment.lastTimestamp > 1000L && fragment.presenter == null) {
                        val task = FragmentTimerTask(fragment, 2)
                        fragment.presenter = task
                        fragment.timer.schedule(task, 100L, 750L)
                    }
                } else if (fragment.canSendCommand) {
                    if (requiresPremium()) {
                        fragment.canSendCommand = false
                        fragment.listener?.requirePremium()
                        return true
                    }
                    AppState.connectedDevice?.getCapability(MouseControl::class.java)
                        ?.move(deltaX.toDouble(), deltaY.toDouble())
                    val mouseMoveBundle = Bundle()
                    val analyticsMsg = "zz_send_mouse_move".substring(0, min(40, "zz_send_mouse_move".length))
                    d_2.C().firebaseAnalytics.logEvent(analyticsMsg, mouseMoveBundle)
                    // Later moves in this gesture go out only while the device is still connected.
                    fragment.canSendCommand = AppState.isConnected()
                }
            }
        } else if (fragment.isTouching || initialF) {
            // The release of a multi-touch drag sends one scroll by the total offset from
            // touch-down. A touch that has not dragged yet, or the release of a one-finger drag,
            // sends nothing.
            if (!fragment.isTouching && initialF && initialG) {
                if (fragment.canSendCommand) {
                    if (requiresPremium()) {
                        fragment.canSendCommand = false
                        fragment.listener?.requirePremium()
                    } else {
                        val endX = event.x - fragment.touchStartX
                        val endY = event.y - fragment.touchStartY
                        RemoteCommands.sendScroll(endX.toDouble(), endY.toDouble())
                        fragment.canSendCommand = AppState.isConnected()
                    }
                }
            }
        } else if (fragment.canSendCommand) {
            // A release with no earlier drag is a tap and sends a mouse click. After the premium
            // prompt, the gate is set again from the connection state at once.
            if (requiresPremium()) {
                fragment.canSendCommand = false
                fragment.listener?.requirePremium()
                fragment.canSendCommand = AppState.isConnected()
            } else {
                AppState.connectedDevice?.getCapability(MouseControl::class.java)?.click()
                val tapClickBundle = Bundle()
                val analyticsMsg2 = "zz_send_mouse_click".substring(0, min(40, "zz_send_mouse_click".length))
                d_2.C().firebaseAnalytics.logEvent(analyticsMsg2, tapClickBundle)
                fragment.canSendCommand = AppState.isConnected()
                fragment.canSendCommand = AppState.isConnected()
            }
        } else {
            // If the gate was closed when the tap came, nothing is sent and the gate is set from
            // the connection state.
            fragment.canSendCommand = AppState.isConnected()
        }

        // Any repeating scroll task is cancelled once no finger is down, so it does not keep
        // running after the gesture.
        if (!fragment.isTouching) {
            fragment.isDragging = false
            fragment.presenter?.let {
                it.cancel()
                fragment.presenter = null
            }
        }

        return true
    }
}
