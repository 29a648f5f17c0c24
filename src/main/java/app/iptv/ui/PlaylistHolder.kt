/*
 * Routes a playlist row's tap to the adapter's listener, cast to a one-argument function at click
 * time; a listener of any other type throws ClassCastException.
 */
package app.iptv.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoItemBinding
import app.ui.devices.DeviceAdapter2

/**
 * A row of the playlist list; a tap hands the row's position to the adapter's listener.
 */
class PlaylistHolder(val adapter: DeviceAdapter2, val binding: PhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val viewModel = ItemViewModel()

    init {
        binding.setClickListener {
            @Suppress("UNCHECKED_CAST")
            (adapter.listener as (Any?) -> Any?)(bindingAdapterPosition)
        }
    }
}
