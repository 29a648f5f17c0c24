/*
 * Binds one image result to a cell through the cell's own CardViewModel and forwards taps to the
 * adapter.
 */
package app.imageonline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.auth.GooglePhotosAdapter
import app.ui.binding.CardItemBinding2
import cards.CardViewModel
import solmenia.app.tvremote.model.GGImageItem

/** A cell of the image search grid: the image's thumbnail; a tap hands its position to the adapter's listener (ImageOnlineCallback). */
class ImageViewHolder(val adapter: GooglePhotosAdapter, val binding: CardItemBinding2) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val viewModel = CardViewModel()

    init {
        binding.setClickListener(this)
        binding.setViewModel(viewModel)
    }

    fun bind(item: GGImageItem) {
        viewModel.iconUrl.value = item.image.thumbnailLink
        viewModel.badgeVisible.value = false
        // Applies the new values now rather than on the next frame, so a recycled cell does not
        // show its previous image first.
        binding.executePendingBindings()
    }

    override fun onClick(view: View) {
        // Read at click time; it is RecyclerView.NO_POSITION (-1) if the cell is being removed.
        adapter.clickListener(bindingAdapterPosition)
    }
}
