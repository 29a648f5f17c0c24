/*
 * Backs the song, device and Google Drive lists with one ListAdapter whose mode depends on which
 * public constructor is called. Each constructor fixes a layout mode and an ItemDiffCallback kind,
 * and stores its callback as clickListener; the holders are handed the adapter itself. Binding
 * then casts the item at a position to that mode's model, fills the holder's view model, and
 * attaches it to the binding.
 */
package app.media.library

import android.content.ContentUris
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drive.menu.DriveRecyclerHolder
import app.drive.menu.GoogleDriveCallback
import app.media.local.DeviceCallback
import app.media.local.DeviceViewHolder
import app.ui.binding.BaseDetailBinding
import app.ui.binding.CardItemBinding2
import app.ui.binding.ImageOnlyBinding
import solmenia.app.tvremote.model.GoogleDriveItem
import solmenia.app.tvremote.model.MediaDevice
import solmenia.app.tvremote.model.Song

/**
 * Only the three constructors below can call this, and they pair layout mode with diff kind: songs
 * 0 with 2, devices 1 with 4, Drive 2 with 5.
 */
class MediaItemAdapter private constructor(
    private val viewType: Int,
    val clickListener: Function1<*, *>,
    diffKind: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(diffKind)) {

    // Song list
    constructor(callback: SongsFragmentObserver) : this(0, callback, 2)

    // Device list
    constructor(callback: DeviceCallback) : this(1, callback, 4)

    // Google Drive list
    constructor(callback: GoogleDriveCallback) : this(2, callback, 5)

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        val type = viewType
        val inflater = LayoutInflater.from(parent.context)
        // Ignores the view type that RecyclerView passes as index; the constructor's viewType
        // alone picks the layout, so all rows match.
        return when (type) {
            0 -> {
                val binding = ImageOnlyBinding.inflate(inflater, parent, false)
                SongViewHolder(this, binding)
            }
            1 -> {
                val binding = CardItemBinding2.inflate(inflater, parent, false)
                DeviceViewHolder(this, binding)
            }
            else -> {
                val binding = BaseDetailBinding.inflate(inflater, parent, false)
                DriveRecyclerHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = viewType
        when (type) {
            0 -> {
                // SongViewHolder binding
                val song = getItem(position) as Song
                val song_holder = holder as SongViewHolder
                val vm = song_holder.viewModel
                vm.title.value = song.title
                vm.artist.value = song.artist
                val albumUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    song.albumId
                )
                vm.albumArt.value = albumUri
                val itemCardBinding = song_holder.binding
                val viewModel = song_holder.viewModel
                itemCardBinding.setViewModel(viewModel)
            }
            1 -> {
                // DeviceViewHolder binding
                val device = getItem(position) as MediaDevice
                val device_holder = holder as DeviceViewHolder
                val vm = device_holder.viewModel
                // The device view model fills itself from the MediaDevice through its own bind
                // method instead of being set field by field here.
                vm.bind(device)
                device_holder.binding.setViewModel(vm)
            }
            else -> {
                // DriveRecyclerHolder binding
                val item = getItem(position) as GoogleDriveItem
                val drive_holder = holder as DriveRecyclerHolder
                val vm = drive_holder.viewModel
                vm.name.value = item.name
                vm.thumbnailLink.value = item.thumbnailLink
                vm.mimeType.value = item.mimeType
                val mime = item.mimeType
                // A MIME type such as image/png or video/mp4 marks the item as media, while
                // application/pdf does not.
                vm.isMedia.value =
                    mime.startsWith("image/") || mime.startsWith("video/")
                val fileItemBinding = drive_holder.source
                val viewModel = drive_holder.viewModel
                fileItemBinding.setViewModel(viewModel)
            }
        }
    }
}
