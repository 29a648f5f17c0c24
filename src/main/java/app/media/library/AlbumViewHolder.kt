/*
 * Pairs a row's binding with the row's own AlbumViewModel and sets a ClickListener of kind 1,
 * built with this holder, as the click handler.
 */
package app.media.library

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClickableItemBinding
import app.ui.devices.ClickListener

class AlbumViewHolder(val binding: ClickableItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val viewModel = AlbumViewModel()

    init {
        binding.setClickHandler(ClickListener(this, 1))
    }
}
