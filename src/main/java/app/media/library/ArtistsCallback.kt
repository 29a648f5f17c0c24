/*
 * Turns two kinds of events from ArtistsFragment into one function: kind 0 takes a permission
 * result, stores it in canLoad and starts a load if the view model holds no artists, and any other
 * kind passes an observed list to the artist adapter.
 */
package app.media.library

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ArtistsCallback(
    private val fragment: ArtistsFragment,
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
                    val cached = viewModel.artists.value
                    // Null and empty both mean nothing is loaded yet; the load runs in
                    // viewModelScope with the context taken at this moment.
                    if (cached.isNullOrEmpty()) {
                        viewModel.viewModelScope.launch {
                            viewModel.secondaryLoad(viewModel, context)
                        }
                    }
                }
            }
            else -> {
                // artist list observer
                val list = value as List<*>
                fragment.songArtistAdapter.submitList(list)
            }
        }
    }
}
