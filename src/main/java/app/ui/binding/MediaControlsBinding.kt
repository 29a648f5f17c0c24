/*
 * Binds the media control views to a SelleRoViewModel: the play button and buffering bar, the
 * cover image, the position and duration on a seek bar with text, and the volume bar. Five
 * LiveData slots each set one dirty bit (0x1 duration, 0x2 play state, 0x4 thumbnail path, 0x8
 * position, 0x10 volume), setViewModel sets 0x20 and invalidateAll sets 0x40. executeBindings
 * takes and clears the bits under the lock, re-registers and re-reads only the LiveData whose own
 * bit, 0x20 or 0x40 is set, and then updates the matching views. The views are mapped once, before
 * the base constructor runs, and the base class receives eight of them.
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
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.sellero.SelleRoViewModel
import app.util.ViewBindings
import com.connectsdk.service.capability.MediaControl

/**
 * The base class takes the views at slots 8, 2, 9, 1, 4, 7, 6 and 5 in that order; slots 0, 3 and
 * 10 are handled in init.
 */
class MediaControlsBinding private constructor(root: View, bindings: Array<Any?>) : PlayerControlsBinding(
    null,
    root,
    bindings[8] as ImageButton,
    bindings[2] as ImageButton,
    bindings[9] as ImageButton,
    bindings[1] as ImageView,
    bindings[4] as SeekBar,
    bindings[7] as SeekBar,
    bindings[6] as TextView,
    bindings[5] as TextView
) {
    /**
     * Slot 3 of the mapped views; it is made visible only while the play state is Buffering.
     */
    val bufferBar: ProgressBar
    /**
     * Starts at -1 and becomes 0x40 when init calls invalidateAll; executeBindings reads and
     * clears the bits together.
     */
    var mDirtyFlags: Long = -1

    // the views are mapped first, since the base class takes some of them
    constructor(root: View) : this(root, mapBindings(null, root, 11, null, sViewsWithIds) as Array<Any?>)

    /**
     * Maps a LiveData slot to its bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4 to 0x10. Any
     * fieldId other than 0, or an unknown slot, returns false and marks nothing.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as LiveData<*>?
                return onChangeDuration(fieldId)
            }
            1 -> {
                observable as LiveData<*>?
                return onChangePlayState(fieldId)
            }
            2 -> {
                observable as LiveData<*>?
                return onChangeTitle(fieldId)
            }
            3 -> {
                observable as LiveData<*>?
                return onChangePosition(fieldId)
            }
            // Slot 4 is volumeView, and its bit 0x10 updates volumeBar.
            4 -> {
                observable as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Bit 0x1 re-reads durationView and resets the seek bar's max, its enabled state and the
     * duration text.
     */
    fun onChangeDuration(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 re-reads playStateView, which picks the play button image and the buffering bar's
     * visibility.
     */
    fun onChangePlayState(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x4 re-reads thumbnailPath and reloads coverView.
     */
    fun onChangeTitle(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x8 re-reads positionView into the progress and the elapsed text.
     */
    fun onChangePosition(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var thumbnailPathViewModelValue: String? = null
        var playStateViewModelValue: MediaControl.PlayStateStatus? = null
        var isIndeterminateValue = false
        var dirtyFlags: Long = 0
        var durationViewModelValue: Long
        var durationViewModel: LiveData<Long>? = null
        var positionViewModelValue: Long = 0
        var positionViewModel: LiveData<Long>? = null
        var playStateViewModel: LiveData<*>? = null
        var thumbnailPathViewModel: LiveData<String?>? = null
        var volumeViewModelValueUnbox = 0
        var volumeViewModel: LiveData<Int>? = null
        // Snapshot and clear happen in one locked step, so a change arriving during the pass sets
        // a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel

        // A missing model, LiveData or value leaves these at 0, so the views get 0 rather than a
        // stale number.
        durationViewModelValue = 0L

        positionViewModelValue = 0L

        // 0x7f is every bit, and each inner test pairs one slot bit with 0x60, so a new model or
        // invalidateAll re-reads all five slots, while a lone 0x8 re-reads only the position.
        if (dirtyFlags and 0x7fL != 0L) {
            if (dirtyFlags and 0x61L != 0L) {
                durationViewModel = (if (viewModel != null) viewModel.durationView else null)
                // Re-registers slot 0 to the current model's LiveData so its later emissions come
                // back as onFieldChange slot 0; with no model it passes null.
                updateLiveDataRegistration(0, durationViewModel)
                durationViewModelValue = durationViewModel?.getValue() ?: 0L
            }
            if (dirtyFlags and 0x62L != 0L) {
                playStateViewModel = if (viewModel != null) viewModel.playStateView else null
                updateLiveDataRegistration(1, playStateViewModel)
                if (playStateViewModel != null) {
                    playStateViewModelValue = playStateViewModel.value
                }
            }
            if (dirtyFlags and 0x64L != 0L) {
                thumbnailPathViewModel = if (viewModel != null) viewModel.thumbnailPath else null
                updateLiveDataRegistration(2, thumbnailPathViewModel)
                if (thumbnailPathViewModel != null) {
                    thumbnailPathViewModelValue = thumbnailPathViewModel.getValue()
                }
            }
            if (dirtyFlags and 0x68L != 0L) {
                positionViewModel = if (viewModel != null) viewModel.positionView else null
                updateLiveDataRegistration(3, positionViewModel)
                positionViewModelValue = positionViewModel?.getValue() ?: 0L
            }
            if (dirtyFlags and 0x70L != 0L) {
                volumeViewModel = if (viewModel != null) viewModel.volumeView else null
                updateLiveDataRegistration(4, volumeViewModel)
                volumeViewModelValueUnbox = volumeViewModel?.getValue() ?: 0
            }
        }
        if (dirtyFlags and 0x62L != 0L) {
            // the play state must be known here, a missing one fails
            val playState = playStateViewModelValue
            // Playing and Buffering share one resource; every other state, including null, gets
            // the other.
            playButton.setImageResource(
                when (playState) {
                    MediaControl.PlayStateStatus.Playing, MediaControl.PlayStateStatus.Buffering -> 2131624210
                    else -> 2131624212
                }
            )
            // Only Buffering shows bufferBar; Playing, any other state and null set it to GONE,
            // which also removes its space from the layout.
            isIndeterminateValue = playState == MediaControl.PlayStateStatus.Buffering
            if (isIndeterminateValue) {
                bufferBar.visibility = View.VISIBLE
            } else {
                bufferBar.visibility = View.GONE
            }
        }
        if (dirtyFlags and 0x64L != 0L) {
            ViewBindings.loadImageWithFallback(coverView, null, thumbnailPathViewModelValue, null)
        }
        if (dirtyFlags and 0x68L != 0L) {
            // Progress and elapsed text take the same value: 65000 sets progress 65000 and passes
            // 65000 to formatDuration. toInt keeps only the low 32 bits of the Long.
            progressBar.progress = positionViewModelValue.toInt()

            ViewBindings.formatDuration(elapsedText, positionViewModelValue)
        }
        if (dirtyFlags and 0x61L != 0L) {
            // A duration of 0, which is also the default for a missing value, sets max 0 and
            // disables the bar; any positive duration enables it.
            progressBar.setMax(durationViewModelValue.toInt())
            progressBar.isEnabled = durationViewModelValue > 0L
            ViewBindings.formatDuration(durationText, durationViewModelValue)
        }
        if (dirtyFlags and 0x70L != 0L) {
            // Volume is 0 when the model or its value is missing.
            volumeBar.progress = volumeViewModelValueUnbox
        }
    }

    /**
     * Setting only 0x40 is enough, because it appears in every mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    /**
     * Sets 0x20, so the next pass re-registers and re-reads all five slots.
     */
    override fun setViewModel(viewModel: SelleRoViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    /**
     * Only variable id 27 is accepted; any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 27) {
            setViewModel(variable as SelleRoViewModel?)
            return true
        }
        return false
    }

    /**
     * Slots 8, 9 and 10 are found by view id rather than by tag.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131230939, 8)
            sViewsWithIds.put(2131230944, 9)
            sViewsWithIds.put(2131231174, 10)
        }
    }

    /**
     * Runs after the base constructor, so the views the base class holds are already set and their
     * tags can be cleared here; invalidateAll comes last so the first pass draws everything.
     */
    init {
        // only the view type is checked, the layout itself is not kept
        bindings[10] as LinearLayout
        playButton.setTag(null)
        coverView.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        bufferBar = bindings[3] as ProgressBar
        bufferBar.setTag(null)
        progressBar.setTag(null)
        volumeBar.setTag(null)
        durationText.setTag(null)
        elapsedText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
