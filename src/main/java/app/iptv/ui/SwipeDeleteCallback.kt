/*
 * Drives left-swipe deletion of playlist rows for an IPTVFragment. getMovementFlags allows the
 * swipe, and onChildDraw paints a colored strip with a delete icon in the gap the row leaves.
 * onSwiped then removes the playlist from both the view model and the adapter's list. Moves are
 * refused, and with a null fragment onSwiped deletes nothing.
 */
package app.iptv.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment

class SwipeDeleteCallback(context: Context, fragment: IPTVFragment?) : ItemTouchHelper.Callback() {
    var swipeStartFlags = ItemTouchHelper.LEFT
    var swipeEndFlags = 0
    val fragment: IPTVFragment?
    val deleteIcon: Drawable?
    val iconWidth: Int
    val iconHeight: Int
    val background: ColorDrawable
    val backgroundColor: Int
    val clearPaint: Paint

    init {
        val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
        this.deleteIcon = deleteIcon
        // A missing icon leaves both sizes at 0, and the ?. calls in onChildDraw then skip drawing
        // it.
        iconWidth = deleteIcon?.intrinsicWidth ?: 0
        iconHeight = deleteIcon?.intrinsicHeight ?: 0
        background = ColorDrawable()
        backgroundColor = Color.parseColor("#f44336")
        clearPaint = Paint().apply { setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR)) }

        this.fragment = fragment
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The item at position 10 cannot be moved or swiped
        if (viewHolder.bindingAdapterPosition == 10) {
            return 0
        }
        val start = swipeStartFlags
        val end = swipeEndFlags
        // ItemTouchHelper packs flags per action state in bytes: idle in bits 0-7, swipe in 8-15,
        // drag in 16-23. swipeStartFlags fills the swipe byte and swipeEndFlags the drag byte.
        // With the defaults LEFT (4) and 0, the result is 4 | 1024 = 1028, a left swipe only.
        return start or end or (start shl 8) or (end shl 16)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read before the delete so notifyItemRemoved reports the same row the swipe
        // removed. The adapter keeps its own list, so the row leaves both lists.
        val position = viewHolder.adapterPosition
        fragment?.let {
            it.viewModel.deletePlaylist(position)
            it.iptvAdapter.items.removeAt(position)
            it.iptvAdapter.notifyItemRemoved(position)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView: View = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        // A dX of 0 with no active touch marks a cancelled swipe, with the row back in place.
        val isCanceled = dX == 0f && !isCurrentlyActive
        if (isCanceled) {
            c.drawRect(
                itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(),
                itemView.bottom.toFloat(), clearPaint
            )
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        background.color = backgroundColor
        // For a left swipe dX is negative, so the strip spans from right + dX to the right edge,
        // exactly the uncovered width.
        background.setBounds(
            (itemView.right + dX.toInt()), itemView.top, itemView.right, itemView.bottom
        )
        background.draw(c)
        val deleteIconTop = itemView.top + (itemHeight - iconHeight) / 2
        // The side margin equals the vertical gap, so the icon sits as far from the right edge as
        // from the top. A row height of 120 with a 48 px icon gives a margin of 36 and an icon
        // from right − 84 to right − 36.
        val deleteIconMargin: Int = (itemHeight - iconHeight) / 2
        val deleteIconLeft: Int = itemView.right - deleteIconMargin - iconWidth
        val deleteIconRight: Int = itemView.right - deleteIconMargin
        val deleteIconBottom = deleteIconTop + iconHeight
        deleteIcon?.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon?.draw(c)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
