/*
 * Builds an AllMediaViewModel for the given folder and media kind and returns it as T, whatever
 * modelClass is asked for.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AllMediaViewModelFactory(private val bucketId: String, private val isPhoto: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AllMediaViewModel(bucketId, isPhoto) as T
}
