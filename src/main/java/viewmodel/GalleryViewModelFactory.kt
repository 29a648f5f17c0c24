/*
 * Builds a GalleryViewModel for photos or videos and returns it as T, whatever modelClass is asked
 * for.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GalleryViewModelFactory(private val isPhoto: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GalleryViewModel(isPhoto) as T
}
