/*
 * Loads the device's album rows from MediaStore into the view model, turning the loading flag on
 * before the query and setting the empty state afterwards. The query runs on the IO dispatcher,
 * and the list is published once withContext returns to the caller's dispatcher.
 */
package app.media.library

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import columns.ColumnName
import solmenia.app.tvremote.model.Album
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAlbumsJob(
    private val viewModel: MediaViewModel,
    private val context: Context
) {

    suspend fun load() {
        viewModel.updateLoading(true)
        // A null cursor or a query with no rows yields an empty list.
        val albums = withContext(Dispatchers.IO){
            val columns = arrayOf(
                lazy(ColumnName(1)).value,
                lazy(ColumnName(5)).value,
                lazy(ColumnName(4)).value
            )

            val cursor: Cursor? = context.contentResolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                columns, null, null,
                MediaStore.Audio.Albums.ALBUM_KEY
            )
            val list = ArrayList<Album>()
            val hashSet = HashSet<Any>()
            // walk the rows from last to first, skipping repeated ids
            if (cursor != null && cursor.moveToLast()) {
                do {
                    // An interrupted thread abandons the whole scan and returns an empty list, not
                    // a partial one.
                    if (Thread.interrupted()) {
                        return@withContext ArrayList<Album>()
                    }
                    val song = Album.fromCursor(cursor)
                    // With rows sorted A, B, C by ALBUM_KEY, the list becomes C, B, A; when an id
                    // repeats, the row later in sort order is the one kept.
                    if (!hashSet.contains(song.id)){
                        hashSet.add(song.id)
                        list.add(song)
                    }

                } while (cursor.moveToPrevious())
            }
            cursor?.close()
            return@withContext list
        }
        viewModel.albums.value = albums
        viewModel.updateLoading(false)
        viewModel.updateEmpty(albums.isEmpty())
    }
}
