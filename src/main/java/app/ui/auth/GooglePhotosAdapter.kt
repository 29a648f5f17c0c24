package app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageonline.ImageViewHolder
import app.ui.binding.BaseFlagBinding
import app.ui.binding.CardItemBinding2
import solmenia.app.tvremote.model.GGImageItem

// kind 0: Google Photos, 1: Google images, other: YouTube videos; the footer row is view type 1
// Kinds 0 and else of onBindViewHolder and onCreateViewHolder wait in GooglePhotosAdapterKinds.kt (src/unbuilt) with
// their screens; meanwhile every kind takes kind 1's branch there.
class GooglePhotosAdapter(val kind: Int, val clickListener: (Any?) -> Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list gives zero rows, with no footer row even when showFooter is set.
     */
    var items: List<Any?>? = null
    var showFooter = false
    override fun getItemCount(): Int {
        // The footer is one extra row after the last item. For example, 20 items with the footer
        // shown gives 21 rows, and the footer sits at position 20.
        val extra = if (showFooter) {
            1
        } else {
            0
        }
        return when (kind) {
            0 -> items?.let{ it.size + extra } ?: 0
            1 -> items?.let{ it.size + extra } ?: 0
            else -> items?.let{ it.size + extra } ?: 0
        }
    }

    override fun getItemViewType(position: Int) = when (kind) {
        0 -> items?.let {
            // Only the footer row can have position == items.size. Every position before it is a
            // content row of type 0.
            if(position == it.size)
                1
            else
                0
        } ?: super.getItemViewType(position)
        1 -> items?.let {
            if(position == it.size)
                1
            else
                0
        } ?: super.getItemViewType(position)
        else -> items?.let {
            if(position == it.size)
                1
            else
                0
        } ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            else -> { // 1
                when (getItemViewType(position)) {
                    0 -> (holder as ImageViewHolder).bind(items!![position] as GGImageItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (kind) {
        else -> when (viewType) { // 1
            0 -> {
                val b = CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageViewHolder(this, b)
            }
            else -> {
                val b = BaseFlagBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                FooterViewHolder(b.root)
            }
        }
    }
}
