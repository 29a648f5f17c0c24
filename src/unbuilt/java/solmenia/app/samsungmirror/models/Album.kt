/*
 * Maps the current row of a MediaStore albums cursor to an Album, so the cursor must already be
 * positioned on a row.
 */
package solmenia.app.samsungmirror.models

import android.database.Cursor
import android.provider.MediaStore

import common.extensions.database.getStringValue

data class Album(var id: Long = 0L, var title: String = "", var artist: String = "") {
    companion object {
        fun fromCursor(cursor: Cursor): Album {
            // Throws IllegalArgumentException when the _ID column is missing.
            val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)
            val id = cursor.getLong(idIndex)
            val title = cursor.getStringValue(MediaStore.Audio.Albums.ALBUM)
            val artist = cursor.getStringValue(MediaStore.Audio.Albums.ARTIST)

            return Album(id, title, artist)
        }
    }
}
