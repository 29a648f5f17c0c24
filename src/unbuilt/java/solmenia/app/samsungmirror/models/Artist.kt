/*
 * Maps the current row of a MediaStore artists cursor to an Artist, looking up both columns by
 * name.
 */
package solmenia.app.samsungmirror.models

import android.database.Cursor
import android.provider.MediaStore

data class Artist(var id: Long = 0L, var name: String = "") {
    companion object {
        fun fromCursor(cursor: Cursor): Artist {
            val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID)
            val id = cursor.getLong(idIndex)
            // Like the id lookup, this throws IllegalArgumentException if the ARTIST column is
            // missing.
            val nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST)
            val name = cursor.getString(nameIndex)

            return Artist(id, name)
        }
    }
}
