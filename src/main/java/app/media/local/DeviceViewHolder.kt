/*
 * Each cell owns a CardViewModel and registers itself as the binding's click listener at
 * construction. A tap casts adapter.clickListener to a one-argument function and passes it
 * bindingAdapterPosition.
 */
package app.media.local

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.library.MediaItemAdapter
import app.ui.binding.CardItemBinding2
import cards.CardViewModel

/** A cell of the gallery grid; a tap hands its position to the adapter's listener (DeviceCallback). */
class DeviceViewHolder(val adapter: MediaItemAdapter, val binding: CardItemBinding2) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val viewModel = CardViewModel()

    init {
        binding.setClickListener(this)
    }

    /**
     * A row that is being removed reports NO_POSITION (-1), and that value is passed on unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        (adapter.clickListener as (Any?) -> Any?).invoke(bindingAdapterPosition)
    }
}
