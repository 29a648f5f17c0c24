// Parts of app/media/library/MediaItemAdapter.kt that wait for other issues (the audio screen's songs, the media
// devices); they go back as they are: the imports at the top, the two constructors before the Google Drive one, the
// first pair of branches before onCreateViewHolder's else, the second before onBindViewHolder's else. The Google Drive
// list (view type 2, the else branches) is built.
package app.media.library
import android.content.ContentUris
import android.net.Uri
import app.media.local.DeviceCallback
import app.media.local.DeviceViewHolder
import app.ui.binding.CardItemBinding2
import app.ui.binding.ImageOnlyBinding
import solmenia.app.tvremote.model.MediaDevice
import solmenia.app.tvremote.model.Song

    // Song list
    constructor(callback: SongsFragmentObserver) : this(0, callback, 2)

    // Device list
    constructor(callback: DeviceCallback) : this(1, callback, 4)

            0 -> {
                val binding = ImageOnlyBinding.inflate(inflater, parent, false)
                SongViewHolder(this, binding)
            }
            1 -> {
                val binding = CardItemBinding2.inflate(inflater, parent, false)
                DeviceViewHolder(this, binding)
            }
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
                vm.bind(device)
                device_holder.binding.setViewModel(vm)
            }
