/*
 * Loads artist rows from MediaStore into a PlaylistViewModel in the same way as the album loader,
 * but skips any row whose conversion throws. Loading is flagged on before the IO query and off
 * after the list is published, and the empty flag is set last.
 */
package app.media.library

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import columns.ColumnName
import solmenia.app.tvremote.model.Artist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadArtistsJob(
    private val viewModel: PlaylistViewModel,
    private val context: Context
) {

    suspend fun load() {
        viewModel.updateLoading(true)
        val artists = withContext(Dispatchers.IO){
            val columns = arrayOf(
                lazy(ColumnName(1)).value,
                lazy(ColumnName(4)).value
            )
            val cursor: Cursor? = context.contentResolver.query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                columns, null, null,
                MediaStore.Audio.Artists.ARTIST_KEY
            )
            val list = ArrayList<Artist>()
            val hashSet = HashSet<Any>()
            // walk the rows from last to first, skipping repeated ids and unreadable rows
            if (cursor != null && cursor.moveToLast()) {
                do {
                    // This check sits outside the try, so an interruption still ends the scan with
                    // an empty list instead of being caught as a row failure.
                    if (Thread.interrupted()) {
                        return@withContext ArrayList<Artist>()
                    }
                    try {
                        val song = Artist.fromCursor(cursor)
                        if (!hashSet.contains(song.id)){
                            hashSet.add(song.id)
                            list.add(song)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } while (cursor.moveToPrevious())
            }
            cursor?.close()
            return@withContext list
        }

        viewModel.artists.value = artists
        viewModel.updateLoading(false)
        viewModel.updateEmpty(artists.isEmpty())
    }
}
