/*
 * Feeds a RecyclerView from one untyped list that holds ConnectableDevice entries in kind 0 or
 * IPTVPlaylist entries in kind 1. The constructor used fixes the kind. onCreateViewHolder and
 * onBindViewHolder branch on it, so the list's contents must match it, or the casts during binding
 * throw. Binding writes the values into each holder's view model and then hands that model to the
 * row binding.
 */
package app.ui.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceTypes
import app.iptv.ui.PlaylistHolder
import app.ui.binding.PhotoItemBinding
import app.ui.binding.InfoRowBinding
import com.connectsdk.device.ConnectableDevice
import solmenia.app.tvremote.model.IPTVPlaylist
import java.util.ArrayList
import java.util.Locale

class DeviceAdapter2 private constructor(
	// 0 shows devices, 1 shows IPTV playlists
	val kind: Int,
	val items: ArrayList<Any>,
	val listener: Function1<*, *>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	// the extra parameter only selects the device list overload
	constructor(items: ArrayList<Any>, listener: Function1<*, *>, tag: Byte) : this(0, items, listener)

	constructor(items: ArrayList<Any>, listener: Function1<*, *>) : this(1, items, listener)
	
	/**
	 * This cast is unchecked: a non-device entry throws ClassCastException, and a position outside
	 * the list throws IndexOutOfBoundsException.
	 */
	fun getDevice(position: Int): ConnectableDevice {
		return items[position] as ConnectableDevice
	}
	
	/**
	 * Every kind other than 0 inflates the photo-item layout into a PlaylistHolder. Inflating with
	 * attachToParent set to false leaves RecyclerView to attach the row itself.
	 */
	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (kind) {
			0 -> {
				val binding: InfoRowBinding =
					InfoRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
				DeviceHolder(this, binding)
			}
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
	
	/**
	 * Both kinds count the same backing list.
	 */
	override fun getItemCount(): Int {
		return when (kind) {
			0 -> items.size
			else -> items.size
		}
	}
	
	override fun onBindViewHolder(vhd: RecyclerView.ViewHolder, id: Int) {
		return when (kind) {
			0 -> {
				val holder = vhd as DeviceHolder
				val device = getDevice(id)
				val viewModel = holder.viewModel
				val bindingAdapterPosition = holder.bindingAdapterPosition
				
				// The first DeviceTypes check that matches picks the icon, so the order decides
				// ties. A device that passes both isAndroidTv and isFireTv gets the Android TV
				// resource. The Hisense and Roku/TCL branches split further on the lowercased
				// manufacturer. A null manufacturer becomes empty, so it falls to that branch's
				// last value. For example, "TCL Corp" becomes "tcl corp", which has no "roku" but
				// does contain "tcl", so it gets the TCL resource. Locale.ROOT keeps the
				// lowercasing the same in every device locale.
				val iconRes = when {
					DeviceTypes.isAndroidTv(device) -> 2131624267
					DeviceTypes.isFireTv(device) -> 2131624265
					DeviceTypes.isLg(device) -> 2131624270
					DeviceTypes.isRoku(device) -> 2131624262
					DeviceTypes.isSony(device) -> 2131624268
					DeviceTypes.isHisenseTv(device) -> if (
						DeviceTypes.getManufacturer(device).orEmpty().lowercase(Locale.ROOT).contains("hisense")
					) 2131624263 else 2131624260
					DeviceTypes.isRokuOrTcl(device) -> when {
						DeviceTypes.getManufacturer(device).orEmpty().lowercase(Locale.ROOT)
							.contains("roku") -> 2131624266
						DeviceTypes.getManufacturer(device).orEmpty().lowercase(Locale.ROOT)
							.contains("tcl") -> 2131624269
						else -> 2131624261
					}
					else -> 2131624261
				}
				viewModel.icon.setValue(iconRes)
				// modelName is used only when friendlyName is null, so an empty friendlyName is
				// still shown.
				viewModel.name.setValue(device.friendlyName ?: device.modelName)
				viewModel.ipAddress.setValue(device.ipAddress)
				viewModel.isFirst.setValue(bindingAdapterPosition != 0)
				
				holder.binding.setModel(holder.viewModel)
			}
			else -> {
				val holder = vhd as PlaylistHolder
				// The playlist branch reads the raw bind position directly, and any non-playlist
				// entry here throws ClassCastException.
				val playlist = items[id] as IPTVPlaylist
				val model = holder.viewModel
				model.name.setValue(playlist.name)
				model.url.setValue(playlist.url)
				holder.binding.setModel(holder.viewModel)
			}
		}
	}
}
