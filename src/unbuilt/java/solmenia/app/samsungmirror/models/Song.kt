/*
 * Builds audio entries from Android media-store cursor rows; fromCursor copies the current row
 * into a Song, which hands its title and path to MediaItem with the audio type.
 */
package solmenia.app.samsungmirror.models

import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns

import i.b.a.e.b_2 as MediaType

data class Song(
        var id: Long = 0,
        var title: String = "",
        override var path: String = "",
        var albumId: Long = 0,
        var artistId: Long = 0,
        var artist: String = "",
        var album: String = "",
        var duration: Int = 0,
        var trackNumber: Int = 0,
) : MediaItem(title, path, null, MediaType.AUDIO) {

    companion object {
        /**
         * Reads the cursor's current row only; the -1 defaults get stored when a column is missing
         * and no id is passed.
         */
        fun fromCursor(cursor: Cursor, albumId: Long = -1, artistId: Long = -1): Song {
            val id = cursor.getLongValue(BaseColumns._ID)
            val title = cursor.getStringValue(MediaColumns.TITLE)
            val data = cursor.getStringValue(MediaColumns.DATA)
            // getColumnIndex gives -1 when the projection lacks the column, so the caller-supplied
            // album id is used instead.
            val songAlbumId = (if (cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID) != -1) cursor.getLongValue(MediaStore.Audio.AudioColumns.ALBUM_ID) else albumId)
            val songArtistId = (if (cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID) != -1) cursor.getLongValue(MediaStore.Audio.AudioColumns.ARTIST_ID) else artistId)
            val artist = cursor.getStringValue(MediaStore.Audio.AudioColumns.ARTIST)
            val album = cursor.getStringValue(MediaStore.Audio.AudioColumns.ALBUM)
            val duration = cursor.getIntValue(MediaStore.Audio.AudioColumns.DURATION)
            val trackNumber = cursor.getIntValue(MediaStore.Audio.AudioColumns.TRACK).normalizeTrackNumber()

            return Song(id, title, data, songAlbumId, songArtistId, artist, album, duration, trackNumber)
        }
    }
}

// Drops the thousands part of the track value (e.g. 1005 -> 5).
private fun Int.normalizeTrackNumber(): Int {
    var no = this
    // Repeated subtraction, e.g. 2003 -> 1003 -> 3; values below 1000, negatives included, come
    // back unchanged.
    while (no >= 1000) {
        no -= 1000
    }
    return no
}
