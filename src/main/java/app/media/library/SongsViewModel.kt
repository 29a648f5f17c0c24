/*
 * Holds the songs LiveData, also exposed as visibleSongs, and the album and artist ids that filter
 * the song query; -1 means no filter.
 */
package app.media.library

import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.Song
import viewmodel.BaseViewModel

class SongsViewModel(
    val albumId: Long = -1L,
    val artistId: Long = -1L,
) : BaseViewModel() {


    val songs = MutableLiveData<List<Song>?>()
    val visibleSongs = songs
}
