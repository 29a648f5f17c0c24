/*
 * Binds one device row and forwards its taps through the adapter's listener.
 */
package app.ui.devices

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InfoRowBinding

/**
 * A row of the device list; a tap hands the row's device to the adapter's listener.
 */
class DeviceHolder(val adapter: DeviceAdapter2, val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root) {
    val viewModel = DeviceViewModel()

    init {
        // bindingAdapterPosition is read at tap time, so a row that moved since binding hands on
        // the device now at its place.
        binding.root.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            (adapter.listener as (Any) -> Unit)(adapter.getDevice(bindingAdapterPosition))
        }
    }
}
