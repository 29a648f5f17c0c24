/*
 * Lists songs in a vertical list, optionally narrowed by the album and artist ids passed in the
 * fragment arguments. onCreate reads those ids before onCreateView first touches the lazy view
 * model, so SongsViewModelFactory receives them. Songs are loaded through onHandlePermission,
 * either at once when the permission is already held or after the permission callback reports a
 * grant.
 */
package solmenia.app.samsungmirror.ui.fragments.audio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import common.utils.permissions.hasPermission
import remote.mirror.app.adapters.SongAdapter
import remote.mirror.app.databinding.FragmentSongsBinding
import remote.mirror.app.events.ActivityCallbacks
import remote.mirror.app.ui.fragments.BaseGalleryFragment
import remote.mirror.app.ui.fragments.audio.SongItemListener
import remote.mirror.app.ui.fragments.audio.SongsObserver
import remote.mirror.app.viewmodels.SongsViewModel
import remote.mirror.app.viewmodels.SongsViewModelFactory

class SongsFragment : BaseGalleryFragment() {
    private lateinit var binding: FragmentSongsBinding
    private lateinit var songAdapter: SongAdapter
    private var listener: ActivityCallbacks? = null
    private val viewModel: SongsViewModel by lazy {
        // Built on first access; reading it before onCreate would fix both ids at -1 for the life
        // of this view model.
        ViewModelProvider(this, SongsViewModelFactory(albumId, artistId)).get(SongsViewModel::class.java)
    }

    /**
     * -1 stands for an absent argument; see onCreate.
     */
    private var albumId: Long = -1L

    private var artistId: Long = -1L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSongsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // Registered before requestPermission below can be called; a denial only updates the view
        // model's listener, while a grant also starts loading.
        onPermissionResult { result ->
            viewModel.listener.updatePermissionResult(result).apply {
                if (result) viewModel.onHandlePermission(requireContext())
            }
        }

        context?.let {
            songAdapter = SongAdapter(SongItemListener(this))
            binding.recyclerView.layoutManager = LinearLayoutManager(it)
            binding.recyclerView.adapter = songAdapter
        }

        context?.let { ctx ->
            if (ctx.hasPermission(1)) {
                viewModel.onHandlePermission(ctx)
            } else requestPermission()
        }

        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        viewModel.songs.observe(viewLifecycleOwner, SongsObserver(this))

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActivityCallbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong already falls back to -1 for a missing key; the elvis covers a fragment created
        // without any arguments bundle.
        albumId = arguments?.getLong("album_id", -1L) ?: -1L
        artistId = arguments?.getLong("artist_id", -1L) ?: -1L
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
