/*
 * Backs the provider with SQL: each URI maps to a table or view name, and query and insert go
 * straight to that name in one in-memory database built in onCreate. Albums and artists have one
 * row per album_id or artist_id, derived from the audio rows a test inserts, so they appear only
 * once audio rows exist. Delete and update change nothing and report 0 rows.
 */
package solmenia.app.tvremote

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * The device's media store for the tests (Robolectric has none; a test registers this for the "media" authority): the
 * images, video and audio tables in an in-memory SQLite database, the audio albums and artists as views of the audio
 * table. Queries run as given (projection, selection, arguments, order).
 */
class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // SQLiteDatabase.create(null) opens a database held only in memory, so each provider
        // instance starts empty.
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)")
        }
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, album_id INTEGER, album TEXT, artist_id INTEGER, artist TEXT, duration INTEGER, track INTEGER, is_music INTEGER, date_added INTEGER)")
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, album AS album_key FROM audio GROUP BY album_id")
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist AS artist_key FROM audio GROUP BY artist_id")
        return true
    }

    // content://media/external/{images,video,audio}/media, .../audio/albums, .../audio/artists
    private fun table(uri: Uri) = uri.pathSegments.let { if (it[1] == "audio" && it[2] != "media") it[2] else it[1] }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, order)

    /**
     * The new row id is appended to the URI that was inserted into, e.g. .../images/media/5.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
