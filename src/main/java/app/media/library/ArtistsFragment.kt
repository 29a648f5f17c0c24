/*
 * Builds the artist grid screen the same way as the album screen, but with a PlaylistViewModel, a
 * LibraryAdapter in artist mode and ArtistsCallback. It inflates the binding, sets up a two-column
 * grid, observes artistList into the adapter, and then checks the audio read permission. The
 * adapter is created before the observer and before the permission check, so either callback can
 * reach it.
 */
package app.media.library

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.ObserverWrapper
import permissions.PermissionFragment
import app.ui.binding.FragmentSongArtistsBinding
import app.ui.decoration.GridSpacingItemDecoration

class ArtistsFragment : PermissionFragment() {

    /**
     * Built lazily from the activity's application on first access, which happens during binding
     * setup below.
     */
    val viewModel: PlaylistViewModel by lazy { PlaylistViewModel(requireActivity().application) }
    private lateinit var binding: FragmentSongArtistsBinding
    lateinit var songArtistAdapter: LibraryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSongArtistsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        resultCallback = ArtistsCallback(this, 0)

        context?.let { ctx ->
            binding.recyclerView.layoutManager = GridLayoutManager(ctx, 2)
            binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 30))
            songArtistAdapter = LibraryAdapter(ItemDiffCallback(1), 1)
            binding.recyclerView.adapter = songArtistAdapter
        }

        viewModel.artistList.observe(
            viewLifecycleOwner,
            ObserverWrapper(7, ArtistsCallback(this, 1))
        )

        context?.let { ctx ->
            val permission = if (Build.VERSION.SDK_INT >= 33) {
                android.Manifest.permission.READ_MEDIA_AUDIO
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
            val granted = ContextCompat.checkSelfPermission(ctx, permission)
            if (granted == PackageManager.PERMISSION_GRANTED) {
                // When access is already granted, the callback runs at once with true and
                // requestPermission is skipped.
                resultCallback(true)
            } else {
                requestPermission(arrayOf(permission))
            }
        }

        return binding.root
    }
}
