/*
 * Serves as an observer callback for SongsFragment, with kind choosing the behaviour. Kind 0
 * receives a load flag and copies it into canLoad. When the flag is true and no songs are held
 * yet, it queries MediaStore on the IO dispatcher inside viewModelScope and publishes the result
 * to songs. Kind 1 passes a song list to the adapter. Any other kind treats the value as a
 * position and asks MainActivity to open the visible songs at that index.
 */
package app.media.library

import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import columns.ColumnName
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.model.Song
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.audio.SongsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SongsFragmentObserver(
    private val kind: Int,
    private val fragment: SongsFragment,
) : (Any?) -> Unit {

    /**
     * p1 must have the type that matches kind (Boolean, List<Song>? or Int); a value of any other
     * type fails the cast.
     */
    override operator fun invoke(
        p1: Any?,
    ) {
        when (kind) {
            0 -> {
                val _loading = p1 as Boolean
                fragment.viewModel.canLoad.setValue(_loading)
                if (_loading) {
                    val viewModel = fragment.viewModel
                    val context = fragment.requireContext()
                    // only query again when nothing has been loaded yet
                    if (viewModel.songs.value == null || viewModel.songs.value!!.isEmpty()) {
                        viewModel.viewModelScope.launch {-> viewModel.updateLoading(true)
                            val songs = withContext(Dispatchers.IO){
                                val albumIdColumn = lazy(ColumnName(8))
                                val artistIdColumn = lazy(ColumnName(9))
                                val columns = arrayOf(
                                    lazy(ColumnName(1)).value,
                                    lazy(ColumnName(6)).value,
                                    lazy(ColumnName(7)).value,
                                    albumIdColumn.value,
                                    lazy(ColumnName(5)).value,
                                    artistIdColumn.value,
                                    lazy(ColumnName(4)).value,
                                    lazy(ColumnName(2)).value,
                                    lazy(ColumnName(3)).value
                                )
                                val albumId = viewModel.albumId
                                val artistId = viewModel.artistId
                                // Rows must be flagged as music and have a non-empty title; the
                                // album or artist filter is appended to this.
                                var selection = "is_music=1 AND title != ''"

                                // filter by album if given, otherwise by artist if given
                                val selectionArgs =
                                    if (albumId != -1L) {
                                        selection += " AND " + albumIdColumn.value + " =?"
                                        arrayOf("" + albumId)
                                    } else if (artistId != -1L) {
                                        selection += " AND " + artistIdColumn.value + " =?"
                                        arrayOf("" + artistId)
                                    } else {
                                        null
                                    }


                                // Rows are sorted by DATE_ADDED ascending, so the backwards walk
                                // lists the most recently added songs first.
                                val cursor = context.contentResolver.query(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    columns, selection, selectionArgs,
                                    MediaStore.Audio.Media.DATE_ADDED
                                )


                                val list = ArrayList<Song>()
                                val hashSet  = HashSet<Any>()
                                // walk the rows from last to first, skipping repeated ids
                                if (cursor != null && cursor.moveToLast()) {
                                    do {
                                        // An interruption drops the partial list and publishes an
                                        // empty one.
                                        if (Thread.interrupted()) {
                                            return@withContext ArrayList<Song>()
                                        }
                                        val song = Song.fromCursor(cursor)
                                        if (!hashSet.contains(song.id)){
                                            hashSet.add(song.id)
                                            list.add(song)
                                        }

                                    } while (cursor.moveToPrevious())
                                }
                                cursor?.close()
                                return@withContext list
                            }
                            viewModel.songs.value = songs
                            viewModel.updateLoading(false)
                            viewModel.updateEmpty(songs.isEmpty())
                        }
                    }
                }
            }

            1 -> {
                fragment.songAdapter.submitList(p1 as List<Song>?)
            }

            else -> {
                val i = p1 as Int
                val callback1 = fragment.listener
                // The listener is cast to MainActivity, which receives the visible list and the
                // index i; with no listener, the call does nothing.
                if (callback1 != null) {
                    (callback1 as MainActivity).openMediaItem(fragment.viewModel.visibleSongs.value as java.util.ArrayList<MediaItem>, i)
                }
            }
        }
    }
}
