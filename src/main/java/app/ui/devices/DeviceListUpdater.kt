/*
 * Applies one change to the activity's device list, chosen by an integer mode. Mode 0 removes a
 * device, mode 1 adds one or replaces an entry, mode 2 replaces an entry matched by IP address and
 * friendly name, and any other mode reconnects to the device. Modes 0 to 2 change the adapter's
 * items directly and then notify the adapter. Modes 0 and 1 also update the view model's
 * visibility flags.
 */
package app.ui.devices

import com.connectsdk.device.ConnectableDevice
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import tvcast.AppState
import java.util.Locale

class DeviceListUpdater(val activity: ListDeviceActivity, val device: ConnectableDevice, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val adapter = activity.deviceAdapter
                adapter.items.remove(device)
                adapter.notifyDataSetChanged()
                val viewModel = activity.viewModel
                // The panel is shown exactly when the list has become empty.
                viewModel.panelVisible.setValue(adapter.items.size == 0)
                activity.updateListHeight()
            }
            1 -> {
                val adapter2 = activity.deviceAdapter
                // -1: not listed yet, 1000: already listed, otherwise the position it replaced
                var targetLocation = -1
                for (position in 0 until adapter2.items.size) {
                    val deviceInArray = adapter2.getDevice(position)
                    if (deviceInArray == device) {
                        targetLocation = 1000
                        break
                    }

                    // A null service-name string is treated as empty, which does not contain the
                    // Fire TV marker, so such a device can still replace an entry.
                    val connectedServiceNames = device.getConnectedServiceNames() ?: ""
                    if (deviceInArray.getIpAddress() == device.getIpAddress()
                        && deviceInArray.getFriendlyName() == device.getFriendlyName()) {
                        // Fire TV entries are never shown in the list
                        if (!connectedServiceNames.lowercase(Locale.getDefault()).contains("firetv")) {
                            adapter2.items.remove(deviceInArray)
                            adapter2.notifyDataSetChanged()
                            adapter2.items.add(position, device)
                            adapter2.notifyItemInserted(position)
                            targetLocation = position
                            break
                        }
                    }
                }

                if (targetLocation == -1) {
                    val serviceNames: String = device.getConnectedServiceNames() ?: ""
                    // Unlike the replacement path above, appending needs a non-empty service
                    // string. For example, an unlisted device with null services gets index -1 and
                    // is not added.
                    val index = if (serviceNames.length > 0) {
                        if (!serviceNames.lowercase(Locale.getDefault()).contains("firetv")) adapter2.items.size else -1
                    } else { -1 }

                    if (index != -1) {
                        adapter2.items.add(device)
                        // index equals the old size, which is the position the appended device
                        // takes.
                        adapter2.notifyItemInserted(index)
                    }
                }

                val viewModel = activity.viewModel
                viewModel.panelVisible.setValue(adapter2.items.size == 0)
                if (adapter2.items.size != 0) {
                    viewModel.emptyVisible.setValue(false)
                }

            }
            2 -> {
                val adapter = activity.deviceAdapter
                for (index in 0 until adapter.items.size) {
                    val existingDevice: ConnectableDevice = adapter.getDevice(index)
                    if (existingDevice.getIpAddress() == device.getIpAddress() && existingDevice.getFriendlyName() == device.getFriendlyName()) {
                        adapter.items.remove(existingDevice)
                        adapter.notifyDataSetChanged()
                        val serviceNames = device.getConnectedServiceNames() ?: ""
                        // Example: with items [A, B] and a device matching B whose services are
                        // empty, B is removed and nothing is put back, leaving [A].
                        if (serviceNames.length > 0 && !serviceNames.lowercase(Locale.getDefault()).contains("firetv")) {
                            adapter.items.add(index, device)
                            adapter.notifyItemInserted(index)
                        }
                        break
                    }
                }
            }
            else -> {
                // The old session is released before the reference is cleared, and the
                // reconnecting flag is set before the new connection starts.
                activity.activeSession?.release()
                activity.activeSession = null
                AppState.reconnecting = true
                activity.connectNativeDevice(device)
            }
        }
    }
}
