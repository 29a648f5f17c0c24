/*
 * Holds the albums tab's list. secondaryLoad builds a LoadAlbumsJob for the view model and context
 * it is handed, then returns whatever that job's load() returns.
 */
package app.media.library

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.Album
import viewmodel.BaseViewModel

/** The albums tab (AlbumsFragment): the device's albums, loaded once the permission is granted. */
class MediaViewModel(application: Application) : BaseViewModel() {

    val albums = MutableLiveData<List<Album>>()
    /** The same LiveData instance as albums. */
    val albumList = albums

    suspend fun secondaryLoad(viewModel: MediaViewModel, context: Context) = LoadAlbumsJob(viewModel, context).load()
}
