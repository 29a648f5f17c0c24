/*
 * Keeps the playlists in memory and deletes one, by position, from both the list and Realm.
 */
package app.iptv.ui

import androidx.lifecycle.ViewModel
import io.realm.Realm
import solmenia.app.tvremote.model.IPTVPlaylist

/**
 * The IPTV screen: the stored playlists, in the order the screen shows them.
 */
class IptvViewModel : ViewModel() {
    var playlists = ArrayList<IPTVPlaylist>()

    /**
     * Removes the playlist at position from the list and from the Realm.
     */
    fun deletePlaylist(position: Int) {
        val playlist = playlists.removeAt(position)
        // use closes the Realm instance even if the delete throws. Every stored playlist with that
        // id is deleted.
        Realm.getDefaultInstance().use { realm ->
            realm.beginTransaction()
            realm.where(IPTVPlaylist::class.java).equalTo("id", playlist.id).findAll().deleteAllFromRealm()
            realm.commitTransaction()
        }
    }
}
