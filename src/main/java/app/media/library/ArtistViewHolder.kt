/*
 * Each holder creates its own ArtistViewModel. At construction it gives the binding a
 * ClickListener of kind 2 that carries this holder.
 */
package app.media.library

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClickableCardBinding
import app.ui.devices.ClickListener

class ArtistViewHolder(val binding: ClickableCardBinding) : RecyclerView.ViewHolder(binding.root) {

    val viewModel = ArtistViewModel()

    init {
        binding.setClickHandler(ClickListener(this, 2))
    }
}
