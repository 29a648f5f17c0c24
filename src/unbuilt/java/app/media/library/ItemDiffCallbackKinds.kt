// Parts of app/media/library/ItemDiffCallback.kt that wait for other issues (the models Album, Artist, Song,
// MediaBucket, MediaDevice and their screens); they go back as they are: the first block before the
// else branch of areContentsTheSame's when, the second before the else branch of areItemsTheSame's. The else branch
// (M3UItem, the IPTV channels) and kind 5 (GoogleDriveItem, the Drive screen) are built.
package app.media.library
import androidx.recyclerview.widget.DiffUtil
import solmenia.app.tvremote.model.Album
import solmenia.app.tvremote.model.Artist
import solmenia.app.tvremote.model.M3UItem
import solmenia.app.tvremote.model.MediaBucket
import solmenia.app.tvremote.model.MediaDevice
import solmenia.app.tvremote.model.Song

            0 -> (oldItem as Album) == (newItem as Album)
            1 -> (oldItem as Artist) == (newItem as Artist)
            2 -> (oldItem as Song) == (newItem as Song)
            3 -> (oldItem as MediaBucket) == (newItem as MediaBucket)
            4 -> (oldItem as MediaDevice) == (newItem as MediaDevice)
            0 -> (oldItem as Album).id == (newItem as Album).id
            1 -> (oldItem as Artist).id == (newItem as Artist).id
            2 -> (oldItem as Song).id == (newItem as Song).id
            3 -> (oldItem as MediaBucket).id == (newItem as MediaBucket).id
            4 -> (oldItem as MediaDevice).path == (newItem as MediaDevice).path
