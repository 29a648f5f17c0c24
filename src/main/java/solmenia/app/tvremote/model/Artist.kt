/*
 * Maps the cursor's current row to an Artist holding the ID and artist name.
 */
package solmenia.app.tvremote.model

import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore

data class Artist(
    var id: Long = 0,
    var name: String = ""
) {
    companion object {
        fun fromCursor(cursor: Cursor): Artist {
            val id = cursor.getColumnIndexOrThrow(BaseColumns._ID)
            val artistId = cursor.getLong(id)

            // A projection without ARTIST throws IllegalArgumentException here instead of reading
            // some other column.
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST)
            // A null name in the row fails when it is passed to the non-null name parameter.
            val artistName = cursor.getString(columnIndex)

            return Artist(
                id = artistId,
                name = artistName
            )
        }
    }
}
