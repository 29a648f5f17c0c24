/*
 * Builds Song audio items from one MediaStore audio cursor row and passes the title and path to
 * the MediaItem base with the AUDIO media type. fromCursor reads the cursor's current row by
 * column name. A missing required column throws, while the album and artist ids fall back to the
 * caller's values. The raw track value goes through normalizeTrackNumber before it is stored.
 */
package solmenia.app.tvremote.model

import android.database.Cursor
import android.provider.MediaStore
import media.MediaType

/**
 * Every parameter has a default, so Song() builds an empty item; the base receives null as its
 * third argument.
 */
data class Song(var id: Long = 0,
                var title: String = "",
                override var path: String = "",
                var albumId: Long = 0,
                var artistId: Long = 0,
                var artist: String = "",
                var album: String = "",
                var duration: Int = 0,
                var trackNumber: Int = 0) : MediaItem(
    title,
    path,
    null,
    MediaType.AUDIO) {
    companion object {
        // albumId and artistId are used when the cursor has no such column
        fun fromCursor(cursor: Cursor, albumId: Long = -1, artistId: Long = -1)
            = Song(
            id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)),
            title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)),
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)),
            albumId = if (cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID) != -1) cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)) else albumId,
            artistId = if (cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID) != -1) cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)) else artistId,
            artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)),
            album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)),
            duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)),
            trackNumber = normalizeTrackNumber(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK)))
        )
    }
}

// Drops the thousands part of the track value (e.g. 1005 -> 5): MediaStore's TRACK holds the disc number there.
private fun normalizeTrackNumber(track: Int): Int {
    var no = track
    // Repeated subtraction, so 2013 becomes 13 after two passes; values under 1000, negatives
    // included, return unchanged.
    while (no >= 1000) {
        no -= 1000
    }
    return no
}
