/*
 * Turns two kinds of events from AlbumsFragment into one function: kind 0 takes a permission
 * result, stores it in canLoad and starts a load if no albums are held, and any other kind passes
 * an observed list to the fragment's adapter.
 */
package app.media.library

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AlbumsCallback(
    private val fragment: AlbumsFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // permission result
                val granted = value as Boolean
                fragment.viewModel.canLoad.value = granted
                if (granted) {
                    val viewModel = fragment.viewModel
                    val context = fragment.requireContext()
                    val cached = viewModel.albums.value
                    // Null and empty both mean nothing is loaded yet, so a repeated grant after
                    // albums exist starts no second load.
                    if (cached.isNullOrEmpty()) {
                        viewModel.viewModelScope.launch {
                            viewModel.secondaryLoad(viewModel, context)
                        }
                    }
                }
            }
            else -> {
                // album list observer
                val list = value as List<*>
                fragment.songAlbumAdapter.submitList(list)
            }
        }
    }
}
