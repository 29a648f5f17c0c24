/*
 * Holds the artists tab's list. secondaryLoad builds a LoadArtistsJob for the view model and
 * context it is handed, suspends in its load(), and returns that result.
 */
package app.media.library

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.Artist
import viewmodel.BaseViewModel

/** The artists tab (ArtistsFragment): the device's artists, loaded once the permission is granted. */
class PlaylistViewModel(application: Application) : BaseViewModel() {

    val artists = MutableLiveData<List<Artist>>()
    /** The same LiveData instance as artists. */
    val artistList = artists

    suspend fun secondaryLoad(viewModel: PlaylistViewModel, context: Context) = LoadArtistsJob(viewModel, context).load()
}
