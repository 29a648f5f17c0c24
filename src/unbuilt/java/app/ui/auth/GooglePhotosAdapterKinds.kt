// Parts of app/ui/auth/GooglePhotosAdapter.kt that wait for the Google Photos (kind 0) and YouTube (else) screens
// (PhotoViewHolder, app.youtube.VideoViewHolder, YTVideoItem). They go back as they are: the built branches of
// onBindViewHolder's and onCreateViewHolder's `when (kind)` become `1 ->` again, the first block of each pair before
// them and the second after them.
package app.ui.auth

import app.ui.binding.ImageItemBinding2
import app.youtube.VideoViewHolder
import solmenia.app.tvremote.model.GGPhotoItem
import solmenia.app.tvremote.model.YTVideoItem

class GooglePhotosAdapterKinds {
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // Footer rows (type 1) are left unbound. Their holder is only an inflated view.
                when (getItemViewType(position)) {
                    // The list for kind 0 must hold GGPhotoItem values. Any other element type
                    // throws ClassCastException here.
                    0 -> (holder as PhotoViewHolder).bind(items!![position] as GGPhotoItem)
                }
            }
            else -> {
                when (getItemViewType(position)) {
                    0 -> (holder as VideoViewHolder).bind(items!![position] as YTVideoItem)
                }
            }
        }
    }

    fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (kind) {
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
        else -> when (viewType) {
            0 -> {
                // Videos use a different item layout from photos and images, which share the card
                // layout.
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
