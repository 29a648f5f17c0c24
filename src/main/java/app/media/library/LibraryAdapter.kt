/*
 * Drives the library grids from one ListAdapter whose layout is fixed at construction by viewType:
 * 0 shows albums, 1 shows artists, and any other value shows media buckets. onCreateViewHolder
 * inflates the matching binding and holder. onBindViewHolder casts the item at a position to that
 * mode's model, copies its fields into the holder's view model, and then attaches that view model
 * to the binding. Items and holders must both match the mode, or a cast throws.
 */
package app.media.library

import android.content.ContentUris
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.local.PhotoBucketViewHolder
import media.MediaType
import app.ui.binding.ClickableCardBinding
import app.ui.binding.ClickableItemBinding
import app.ui.binding.PhotosFragmentState
import solmenia.app.tvremote.model.Album
import solmenia.app.tvremote.model.Artist
import solmenia.app.tvremote.model.MediaBucket

class LibraryAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>,
    private val viewType: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The second argument is the view type RecyclerView reports, which is 0 by default. It is
     * ignored in favour of the constructor's viewType, so every row in one adapter uses the same
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        val type = viewType
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            0 -> {
                val binding = ClickableItemBinding.inflate(inflater, parent, false)
                AlbumViewHolder(binding)
            }
            1 -> {
                val binding = ClickableCardBinding.inflate(inflater, parent, false)
                ArtistViewHolder(binding)
            }
            else -> {
                val binding = PhotosFragmentState.inflate(inflater, parent, false)
                PhotoBucketViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = viewType
        when (type) {
            0 -> {
                // AlbumViewHolder binding
                val album = getItem(position) as Album
                val album_holder = holder as AlbumViewHolder
                val vm = album_holder.viewModel
                // Each bind overwrites all four fields, so a recycled holder keeps nothing from
                // its previous album.
                vm.title.value = album.title
                vm.artist.value = album.artist
                val albumUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    album.id
                )
                vm.albumArt.value = albumUri
                vm.albumId.value = album.id
                val cardBinding = album_holder.binding
                val viewModel = album_holder.viewModel
                cardBinding.setViewModel(viewModel)
            }
            1 -> {
                // ArtistViewHolder binding
                val artist = getItem(position) as Artist
                val artist_holder = holder as ArtistViewHolder
                val vm = artist_holder.viewModel
                vm.name.value = artist.name
                vm.artistId.value = artist.id
                val cardBinding = artist_holder.binding
                val viewModel = artist_holder.viewModel
                cardBinding.setViewModel(viewModel)
            }
            else -> {
                // PhotoBucketViewHolder binding
                val bucket = getItem(position) as MediaBucket
                val photo_holder = holder as PhotoBucketViewHolder
                val vm = photo_holder.viewModel
                // Null bucket fields become empty strings, so the holder never receives a null id,
                // path or name; mediaCount is copied as it is.
                vm.bucketId.value = bucket.id.orEmpty()
                vm.coverImagePath.value = bucket.coverImagePath.orEmpty()
                vm.name.value = bucket.name.orEmpty()
                vm.mediaCount.value = bucket.mediaCount
                // Identity comparison is enough for an enum constant.
                vm.isImage.value = bucket.itemType === MediaType.IMAGE
                val binding = photo_holder.binding
                binding.setViewModel(photo_holder.viewModel)
            }
        }
    }
}
