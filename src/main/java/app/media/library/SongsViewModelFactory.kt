/*
 * Creates a SongsViewModel with the given album and artist ids whatever modelClass is requested,
 * and returns it through an unchecked cast.
 */
package app.media.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SongsViewModelFactory(
    private val albumId: Long,
    private val artistId: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val songsViewModel = SongsViewModel(albumId,artistId)
        return songsViewModel as T
    }
}
