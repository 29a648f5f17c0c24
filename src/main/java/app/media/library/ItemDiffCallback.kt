/*
 * Gives DiffUtil one item comparator for every list model in the media screens, choosing the model
 * type by viewType: 0 album, 1 artist, 2 song, 3 bucket, 4 device, 5 Drive item, and any other
 * value M3U item. Both items must be of that type, or the casts throw ClassCastException.
 */
package app.media.library

import androidx.recyclerview.widget.DiffUtil
import solmenia.app.tvremote.model.Album
import solmenia.app.tvremote.model.Artist
import solmenia.app.tvremote.model.GoogleDriveItem
import solmenia.app.tvremote.model.M3UItem
import solmenia.app.tvremote.model.MediaBucket
import solmenia.app.tvremote.model.MediaDevice
import solmenia.app.tvremote.model.Song

class ItemDiffCallback<T : Any>(
    private val viewType: Int
) : DiffUtil.ItemCallback<T>() {

    // Compares the whole items
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // Uses equals, so whether an unchanged row is redrawn depends on how each model defines
        // equality.
        return when (viewType) {
            0 -> (oldItem as Album) == (newItem as Album)
            1 -> (oldItem as Artist) == (newItem as Artist)
            2 -> (oldItem as Song) == (newItem as Song)
            3 -> (oldItem as MediaBucket) == (newItem as MediaBucket)
            4 -> (oldItem as MediaDevice) == (newItem as MediaDevice)
            5 -> (oldItem as GoogleDriveItem) == (newItem as GoogleDriveItem)
            else -> (oldItem as M3UItem) == (newItem as M3UItem)
        }
    }

    // Compares only the identifying key of each item
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (viewType) {
            0 -> (oldItem as Album).id == (newItem as Album).id
            1 -> (oldItem as Artist).id == (newItem as Artist).id
            2 -> (oldItem as Song).id == (newItem as Song).id
            3 -> (oldItem as MediaBucket).id == (newItem as MediaBucket).id
            // Devices are keyed by path and M3U items by url instead of an id, so two devices with
            // the same path count as one item and may be rebound in place.
            4 -> (oldItem as MediaDevice).path == (newItem as MediaDevice).path
            5 -> (oldItem as GoogleDriveItem).id == (newItem as GoogleDriveItem).id
            else -> (oldItem as M3UItem).url == (newItem as M3UItem).url
        }
    }
}
