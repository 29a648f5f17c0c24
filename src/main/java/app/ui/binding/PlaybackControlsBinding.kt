/*
 * Binds playback controls to a FensaTixViewModel. A playing flag shows or hides the position,
 * duration, progress and seek views, the elapsed time drives both a text and the seek progress,
 * and the current page goes to the play button's image loader. Three LiveData slots set bits 0x1,
 * 0x2 and 0x4 through onFieldChange, setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings takes and clears these bits under the lock, then re-registers and re-reads only
 * the affected LiveData before updating the views tied to those bits. The twelve views are mapped
 * before the base constructor runs, and the base class receives seven of them.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import app.util.ViewBindings
import fensatix.FensaTixViewModel

/**
 * Slots 9, 4, 10, 11, 3, 7 and 6 go to the base class; slots 0, 1, 2, 5 and 8 are handled in init.
 */
class PlaybackControlsBinding private constructor(root: View, bindings: Array<Any?>) : MediaPlayerBinding(
    null,
    root,
    bindings[9] as ImageButton,
    bindings[4] as ImageButton,
    bindings[10] as ImageButton,
    bindings[11] as LinearLayout,
    bindings[3] as SeekBar,
    bindings[7] as ImageView,
    bindings[6] as ViewPager2
) {
    val positionText: TextView
    val durationText: TextView
    val progressBar: ProgressBar
    /**
     * Starts at -1 and becomes 0x10 when init calls invalidateAll; executeBindings reads and
     * clears it under the lock.
     */
    var mDirtyFlagsAll: Long = -1L

    // the views are mapped first, since the base class takes some of them
    constructor(root: View) : this(root, mapBindings(null, root, 12, null, sViewsWithIds) as Array<Any?>)

    /**
     * Slot 0 is isPlayingLive and sets 0x1, slot 1 is elapsedLive and sets 0x2, and slot 2 is
     * currentPageLive and sets 0x4. Only fieldId 0 marks a bit; anything else returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as LiveData<*>?
                return onChangePosition(fieldId)
            }
            1 -> {
                observable as LiveData<*>?
                return onChangeElapsed(fieldId)
            }
            2 -> {
                observable as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlagsAll = mDirtyFlagsAll or 0x4L }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Bit 0x1 makes executeBindings re-read isPlayingLive and update the hidden state of four
     * views.
     */
    fun onChangePosition(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlagsAll = mDirtyFlagsAll or 0x1L }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 makes executeBindings re-read elapsedLive into positionText and seekBar.
     */
    fun onChangeElapsed(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlagsAll = mDirtyFlagsAll or 0x2L }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var elapsedViewModelValue: Long
        var isPlayingViewModelValueConstant = false
        var currentPageViewModelValue: Int? = null
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlagsAll
            mDirtyFlagsAll = 0
        }
        val playerModel = mPlayerModel
        // 0x1f is every bit, and each inner mask pairs one slot bit with 0x18, so a new model or
        // invalidateAll re-reads all three slots.
        if (dirtyFlags and 0x1fL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                val isPlayingViewModel =
                    playerModel?.isPlayingLive
                updateLiveDataRegistration(0, isPlayingViewModel)
                // Anything but playing gives true: isPlayingLive false, null, or no model at all
                // yields true, and only true yields false.
                isPlayingViewModelValueConstant = !(isPlayingViewModel?.value ?: false)
            }
            if (dirtyFlags and 0x1aL != 0L) {
                val elapsedViewModel =
                    playerModel?.elapsedLive
                updateLiveDataRegistration(1, elapsedViewModel)
                // A missing model or value shows as 0 elapsed.
                elapsedViewModelValue = elapsedViewModel?.value ?: 0L
            } else {
                elapsedViewModelValue = 0L
            }
            if (dirtyFlags and 0x1cL != 0L) {
                val currentPageViewModel =
                    playerModel?.currentPageLive
                updateLiveDataRegistration(2, currentPageViewModel)
                currentPageViewModelValue = currentPageViewModel?.value
            }
        } else {
            elapsedViewModelValue = 0
        }
        if (dirtyFlags and 0x1aL != 0L) {
            ViewBindings.formatDuration(
                positionText,
                elapsedViewModelValue
            )
            // Text and seek progress take the same value, so 90000 becomes progress 90000 through
            // toInt.
            seekBar.progress = elapsedViewModelValue.toInt()
        }
        if (dirtyFlags and 0x19L != 0L) {
            // The same flag goes to all four views, so they are hidden or shown together.
            ViewBindings.setHidden(positionText, isPlayingViewModelValueConstant)
            ViewBindings.setHidden(durationText, isPlayingViewModelValueConstant)
            ViewBindings.setHidden(progressBar, isPlayingViewModelValueConstant)
            ViewBindings.setHidden(seekBar, isPlayingViewModelValueConstant)
        }
        if (dirtyFlags and 0x1cL != 0L) {
            // A null page, from a missing model or value, is passed through unchanged.
            ViewBindings.loadImageWithFallback(
                playButton,
                currentPageViewModelValue,
                null,
                null
            )
        }
    }

    /**
     * 0x10 alone matches every mask in executeBindings, so it replaces the bits rather than being
     * OR-ed in.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlagsAll = 0x10L
        }
        super.requestRebind()
    }

    /**
     * Sets 0x8, so the next pass re-registers and re-reads all three slots.
     */
    override fun setViewModel(viewModel: FensaTixViewModel?) {
        mPlayerModel = viewModel
        synchronized(this) {
            mDirtyFlagsAll = mDirtyFlagsAll or 0x8L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    /**
     * Only variable id 27 is accepted; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 27) {
            setViewModel(variable as FensaTixViewModel?)
            return true
        }
        return false
    }

    /**
     * True while any bit is set, including the 0x10 left by the constructor until the first pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlagsAll != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Slots 6 to 11 are found by view id; slots 0 to 5 come from tagged views.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131231602, 6)
            sViewsWithIds.put(2131231577, 7)
            sViewsWithIds.put(2131231140, 8)
            sViewsWithIds.put(2131230941, 9)
            sViewsWithIds.put(2131230943, 10)
            sViewsWithIds.put(2131231133, 11)
        }
    }

    /**
     * Runs after the base constructor, so playButton and seekBar are already available for their
     * tags to be cleared; invalidateAll comes last so the first pass draws every view.
     */
    init {
        // only the view type is checked, the layout itself is not kept
        bindings[8] as ConstraintLayout
        playButton.tag = null
        (bindings[0] as RelativeLayout).tag = null
        positionText = bindings[1] as TextView
        positionText.tag = null
        durationText = bindings[2] as TextView
        durationText.tag = null
        progressBar = bindings[5] as ProgressBar
        progressBar.tag = null
        seekBar.tag = null
        setRootTag(root)
        invalidateAll()
    }
}
