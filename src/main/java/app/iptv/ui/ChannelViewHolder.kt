/*
 * Wires a channel row's tap to the adapter. The position is read when tapped, so it follows moves
 * in the list.
 */
package app.iptv.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding

/**
 * A row of the channel list; a tap hands the row's position to the adapter's onItemClick.
 */
class ChannelViewHolder(val adapter: ChannelsAdapter, val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val viewModel = ChannelItemState()

    init {
        binding.setClickListener { adapter.onItemClick(bindingAdapterPosition) }
    }
}
