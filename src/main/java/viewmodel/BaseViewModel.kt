/*
 * Holds three LiveData flags, all starting false, which subclasses' loads change through the two
 * setters; canLoad has no setter here and is written directly.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A screen that lists what it loads from the device: canLoad (the permission was granted), loading, empty. The
 * gallery bindings (ProgressList, ProgressRecycler) show the list only when it can load and is not empty, the
 * "nothing here" text otherwise, and the progress bar while loading.
 */
open class BaseViewModel : ViewModel() {
    @JvmField val canLoad = MutableLiveData(false)
    @JvmField val loading = MutableLiveData(false)
    @JvmField val empty = MutableLiveData(false)

    /**
     * Sets LiveData.value, so it must be called on the main thread.
     */
    fun updateLoading(value: Boolean) {
        loading.value = value
    }

    fun updateEmpty(value: Boolean) {
        empty.value = value
    }
}
