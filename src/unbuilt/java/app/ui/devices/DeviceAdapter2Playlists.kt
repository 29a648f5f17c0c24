// Parts of app/ui/devices/DeviceAdapter2.kt for its playlist kind (1), which wait for the IPTV issue
// (PlaylistHolder, PhotoItemBinding). They go back as they were: the imports, the two-argument constructor, and the
// else branches of onCreateViewHolder and onBindViewHolder (the device branches are then 0 again).
package app.ui.devices

import app.iptv.ui.PlaylistHolder
import app.ui.binding.PhotoItemBinding
import solmenia.app.tvremote.model.IPTVPlaylist

class DeviceAdapter2Playlists {
	/**
	 * Without the tag argument the adapter is in playlist mode (kind 1).
	 */
	constructor(items: ArrayList<Any>, listener: Function1<*, *>) : this(1, items, listener)
	

	fun onCreateViewHolder() {
		when (kind) {
			else -> {
				val binding: PhotoItemBinding = PhotoItemBinding.inflate(
					LayoutInflater.from(viewGroup.context),
					viewGroup,
					false
				)
				PlaylistHolder(this, binding)
			}
		}
	}

	fun onBindViewHolder() {
		when (kind) {
			else -> {
				val holder = vhd as PlaylistHolder
				val playlist = items[id] as IPTVPlaylist
				val model = holder.viewModel
				model.name.setValue(playlist.name)
				model.url.setValue(playlist.url)
				holder.binding.setModel(holder.viewModel)
			}
		}
	}
}
