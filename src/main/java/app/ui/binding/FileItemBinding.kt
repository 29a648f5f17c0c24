/*
 * Binds one file row's views to a DriveViewModel and an optional click listener, redrawing only
 * what changed. Each source sets its own bit in mDirtyFlags: the four LiveData slots set 0x1 to
 * 0x8 through onFieldChange, setClickListener sets 0x10, setViewModel sets 0x20 and invalidateAll
 * sets 0x40. executeBindings takes and clears those bits under the object lock, re-reads the
 * LiveData whose own bit or a whole-model bit is set, and then pushes the values into the icon,
 * image and text views. The constructor maps the views, clears their tags and calls invalidateAll,
 * so the first pass draws every view.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import app.drive.menu.DriveViewModel
import app.util.ViewBindings

/**
 * Four LiveData slots, local field ids 0 to 3, are registered in executeBindings and routed back
 * through onFieldChange.
 */
class FileItemBinding(root: View) : BaseDetailBinding(null, root, 4) {
    val rootLayout: RelativeLayout
    val iconView: ImageView
    val nameView: ImageView
    val sizeView: TextView
    /**
     * Pending-change bits; the -1 here is replaced by 0x40 when init calls invalidateAll, and
     * executeBindings reads and clears all bits together under the lock on this object.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Routes a change from the LiveData registered under localFieldId to that slot's bit: 0 sets
     * 0x1, 1 sets 0x2, 2 sets 0x4 and 3 sets 0x8. Only fieldId 0 marks a bit; any other fieldId,
     * or an unknown slot, returns false and marks nothing.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as LiveData<*>?
                return onChangeName(fieldId)
            }
            1 -> {
                observable as LiveData<*>?
                return onChangeMimeType(fieldId)
            }
            2 -> {
                observable as LiveData<*>?
                return onChangeSize(fieldId)
            }
            // Slot 3 holds model.isMedia, and its bit 0x8 drives the hidden state of nameView.
            3 -> {
                observable as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Sets 0x1, which makes executeBindings re-read model.thumbnailLink and reload the image in
     * nameView.
     */
    fun onChangeName(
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
     * Sets 0x2, which makes executeBindings re-read model.mimeType and pick the icon resource
     * again.
     */
    fun onChangeMimeType(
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
     * Sets 0x4, which makes executeBindings re-read model.name into sizeView.
     */
    fun onChangeSize(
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

    override fun executeBindings() {
        var nameViewModelValue: String? = null
        var sizeViewModelValue: String? = null
        var isOfflineViewModelValue = false
        var mimeTypeViewModelValue: String? = null
        var dirtyFlags: Long = 0
        // Snapshot and clear happen in one locked step, so a change arriving during the pass sets
        // a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val clickListener = mClickListener
        val model = mModel
        // The click listener is reapplied only for bit 0x10 or 0x40, after setClickListener or
        // invalidateAll; a new model alone (0x20) leaves the listener as it is.
        val dirtyFlagsOrZero: Long = dirtyFlags and 0x50L
        // 0x6f covers the four slot bits plus 0x20 and 0x40, and each inner mask pairs one slot
        // bit with 0x60, so a new model or invalidateAll re-reads every slot. For example, flags
        // of 0x1 alone re-read only thumbnailLink.
        if (dirtyFlags and 0x6fL != 0L) {
            if (dirtyFlags and 0x61L != 0L) {
                val nameViewModel = if (model != null) model.thumbnailLink else null
                // Re-registers slot 0 against the current model's LiveData so its later emissions
                // come back as onFieldChange slot 0; with no model it passes null.
                updateLiveDataRegistration(0, nameViewModel)
                if (nameViewModel != null) {
                    nameViewModelValue = nameViewModel.value
                }
            }
            if (dirtyFlags and 0x62L != 0L) {
                val mimeTypeViewModel = if (model != null) model.mimeType else null
                updateLiveDataRegistration(1, mimeTypeViewModel)
                if (mimeTypeViewModel != null) {
                    mimeTypeViewModelValue = mimeTypeViewModel.value
                }
            }
            if (dirtyFlags and 0x64L != 0L) {
                val sizeViewModel = if (model != null) model.name else null
                updateLiveDataRegistration(2, sizeViewModel)
                if (sizeViewModel != null) {
                    sizeViewModelValue = sizeViewModel.value
                }
            }
            if (dirtyFlags and 0x68L != 0L) {
                val isOfflineViewModel = if (model != null) model.isMedia else null
                updateLiveDataRegistration(3, isOfflineViewModel)
                if (isOfflineViewModel != null) {
                    isOfflineViewModelValue = isOfflineViewModel.value ?: false
                }
                // With no model or a null value the flag stays false, and the inversion turns it
                // into true; only isMedia equal to true yields false. Example: isMedia null gives
                // true, isMedia true gives false.
                isOfflineViewModelValue = !isOfflineViewModelValue
            }
        }
        if (dirtyFlagsOrZero != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
        if (dirtyFlags and 0x62L != 0L) {
            // the icon needs a mime type, a missing one fails here
            val mimeType = mimeTypeViewModelValue.orEmpty()
            // Checks run in order, so a mime type containing "folder" wins over the image and
            // video checks; a null or empty mime type falls through to the last resource.
            iconView.setImageResource(
                if (mimeType.contains("folder")) 2131624173
                else if (mimeType.contains("image/")) 2131624195
                else if (mimeType.contains("video/")) 2131624273
                else 2131624117
            )
        }
        if (dirtyFlags and 0x61L != 0L) {
            // Runs even when the value is null, so a cleared link still reaches loadImageUrl.
            ViewBindings.loadImageUrl(nameView, nameViewModelValue)
        }
        if (dirtyFlags and 0x68L != 0L) {
            ViewBindings.setHidden(nameView, isOfflineViewModelValue)
        }
        if (dirtyFlags and 0x64L != 0L) {
            TextViewBindingAdapter.setText(sizeView, sizeViewModelValue)
        }
    }

    /**
     * Replaces all bits with 0x40 rather than OR-ing it in, since 0x40 alone already matches every
     * mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        super.requestRebind()
    }

    /**
     * True while any bit is set, including the 0x40 left by the constructor until the first pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    /**
     * Stores the model and sets 0x20, which re-registers and re-reads all four LiveData slots on
     * the next pass.
     */
    override fun setViewModel(model: DriveViewModel?) {
        mModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    override fun setClickListener(clickListener: View.OnClickListener?) {
        mClickListener = clickListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Dispatches by variable id: 27 goes to the model and 1 to the click listener. An unknown id
     * returns false and changes nothing, and a value of the wrong type fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            27 -> setViewModel(variable as DriveViewModel?)
            1 -> setClickListener(variable as View.OnClickListener?)
            else -> return false
        }
        return true
    }

    /**
     * Views that carry no binding tag are looked up by view id; this table sends one id to slot 4.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131230949, 4)
        }
    }

    /**
     * mapBindings fills five slots, 0 to 3 from tagged views and 4 from the id table. Each view's
     * tag is set to null after it is read, and invalidateAll is called last so the first
     * executeBindings draws every view.
     */
    init {
        val bindings =
            mapBindings(null, root, 5, null, sViewsWithIds) as Array<Any?>
        // only the view type is checked, the card itself is not kept
        bindings[4] as CardView
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.tag = null
        iconView = bindings[1] as ImageView
        iconView.tag = null
        nameView = bindings[2] as ImageView
        nameView.tag = null
        sizeView = bindings[3] as TextView
        sizeView.tag = null
        setRootTag(root)
        invalidateAll()
    }
}
