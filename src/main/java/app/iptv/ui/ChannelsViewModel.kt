/*
 * Adds the parsed channels and an empty flag to the shared loading state. setEmpty, like any
 * LiveData.value write, must run on the main thread.
 */
package app.iptv.ui

import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.M3UItem
import viewmodel.LoadingViewModel

/**
 * The channels screen: the parsed channels of one playlist (null until its download is parsed) and whether there are none.
 */
class ChannelsViewModel : LoadingViewModel() {
    val channels = MutableLiveData<List<M3UItem>>()
    val empty = MutableLiveData<Boolean>()

    fun setEmpty(isEmpty: Boolean) {
        empty.value = isEmpty
    }
}
