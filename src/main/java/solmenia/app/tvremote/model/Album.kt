/*
 * Builds an Album from the row the cursor currently points at, reading the ID, album name and
 * artist. The caller must position the cursor first.
 */
package solmenia.app.tvremote.model

import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore
import extensions.getString

data class Album(
    var id: Long = 0,
    var title: String = "",
    var artist: String = ""
) {
    companion object {
        fun fromCursor(cursor: Cursor): Album {
            // getColumnIndexOrThrow throws IllegalArgumentException when the projection lacks the
            // _ID column.
            val id = cursor.getColumnIndexOrThrow(BaseColumns._ID)
            val albumId = cursor.getLong(id)

            val albumName = cursor.getString(MediaStore.Audio.Albums.ALBUM)
            val artistName = cursor.getString(MediaStore.Audio.Albums.ARTIST)

            return Album(
                id = albumId,
                title = albumName,
                artist = artistName
            )
        }
    }
}
