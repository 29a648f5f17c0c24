/*
 * Maps a kind to a MediaStore.Audio.Media column name each time it is invoked. Kinds 1-8 name one
 * column each, and any other value gives ARTIST_ID.
 */
package columns

import android.provider.MediaStore

/** The MediaStore audio column names the library queries ask for, by kind. */
class ColumnName(private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> MediaStore.Audio.Media._ID
        2 -> MediaStore.Audio.Media.DURATION
        3 -> MediaStore.Audio.Media.TRACK
        4 -> MediaStore.Audio.Media.ARTIST
        5 -> MediaStore.Audio.Media.ALBUM
        6 -> MediaStore.Audio.Media.TITLE
        7 -> MediaStore.Audio.Media.DATA
        8 -> MediaStore.Audio.Media.ALBUM_ID
        else -> MediaStore.Audio.Media.ARTIST_ID
    }
}
