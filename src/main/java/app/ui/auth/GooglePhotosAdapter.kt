/*
 * Shows one of three kinds of media list in a RecyclerView, fixed by kind, optionally followed by
 * one footer row. The caller sets items and showFooter and issues the change notices itself.
 * getItemCount, getItemViewType and onCreateViewHolder all read those two fields, so the fields
 * must match what has been notified. Item rows get a holder built from this adapter and a binding,
 * and onBindViewHolder fills them from items; the footer row is inflated but never bound.
 */
package app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BaseFlagBinding
import app.imageonline.ImageViewHolder
import app.ui.binding.CardItemBinding2
import app.ui.binding.ImageItemBinding2
import app.youtube.VideoViewHolder
import solmenia.app.tvremote.model.GGImageItem
import solmenia.app.tvremote.model.GGPhotoItem
import solmenia.app.tvremote.model.YTVideoItem

// kind 0: Google Photos, 1: Google images, other: YouTube videos; the footer row is view type 1
class GooglePhotosAdapter(val kind: Int, val clickListener: (Any?) -> Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Any?>? = null
    var showFooter = false
    /**
     * A null items list gives 0 rows even when showFooter is true, so no footer can appear before
     * the first list arrives. With 20 items and the footer on, the count is 21.
     */
    override fun getItemCount(): Int {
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

    /**
     * The footer is the row whose position equals items.size, so with 20 items position 20 is type
     * 1 and positions 0 to 19 are type 0. This matches getItemCount only while the footer is the
     * last row. With items null, the base class type, 0, is returned.
     */
    override fun getItemViewType(position: Int) = when (kind) {
        0 -> items?.let {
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

    /**
     * Only type 0 rows are bound. The casts throw if a holder or item does not match the kind,
     * such as a GGImageItem in a kind 0 list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                when (getItemViewType(position)) {
                    0 -> (holder as PhotoViewHolder).bind(items!![position] as GGPhotoItem)
                }
            }
            1 -> {
                when (getItemViewType(position)) {
                    0 -> (holder as ImageViewHolder).bind(items!![position] as GGImageItem)
                }
            }
            else -> {
                when (getItemViewType(position)) {
                    0 -> (holder as VideoViewHolder).bind(items!![position] as YTVideoItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (kind) {
        // Kinds 0 and 1 share the CardItemBinding2 layout and differ only in holder class; any
        // view type other than 0 becomes the footer.
        0 -> when (viewType) {
            0 -> {
                val b = CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                PhotoViewHolder(this, b)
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
        1 -> when (viewType) {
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
        else -> when (viewType) {
            0 -> {
                val b = ImageItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoViewHolder(this, b)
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
