/*
 * Shows a song list scoped by album and artist IDs, which onCreate reads from the arguments before
 * onCreateView first touches the lazy view model. onCreateView binds the layout and sets
 * resultCallback. When a context is present, it also wires a MediaItemAdapter into the
 * RecyclerView. It then observes visibleSongs and checks the media-read permission that fits the
 * running Android version. If the permission is granted, resultCallback(true) is called at once;
 * otherwise requestPermission is asked for it. The host context is kept in listener while it is a
 * RemoteHost.
 */
package solmenia.app.tvremote.ui.fragment.audio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentSongsBinding
import app.callbacks.ScreenLambda
import app.media.library.MediaItemAdapter
import app.media.library.SongsFragmentObserver
import app.media.library.SongsViewModel
import permissions.PermissionFragment
import host.RemoteHost

class SongsFragment : PermissionFragment() {

    // ScreenLambda 10: the view model for this fragment's album_id / artist_id (read in onCreate).
    val viewModel: SongsViewModel by lazy { ScreenLambda(this, 10)() as SongsViewModel }
    var listener: RemoteHost? = null

    // region == UI ==

    lateinit var binding: FragmentSongsBinding
    /**
     * Assigned only in onCreateView and only when a context is present; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var songAdapter: MediaItemAdapter

    // endregion

    // region === Arguments ===

    var albumId = -1L
    /**
     * Both IDs stay -1 when there is no arguments bundle or the key is absent.
     */
    var artistId = -1L

    // endregion

    // region == Creation ==

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSongsBinding.inflate(inflater, container, false).also { b ->
            b.viewModel = viewModel
            b.lifecycleOwner = viewLifecycleOwner
        }

        // Set before the permission check, because the granted path below calls it immediately.
        resultCallback = SongsFragmentObserver(0, this)
        if (context != null) {
            songAdapter = MediaItemAdapter(SongsFragmentObserver(2, this))
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.setAdapter(songAdapter)
        }
        // Bound to the view lifecycle, so each recreated view registers one fresh observer and the
        // old one is dropped.
        viewModel.visibleSongs.observe(viewLifecycleOwner, SongsFragmentObserver(1, this))

        // Without a context the permission can't be checked, so the view is returned with neither
        // a check nor a request.
        val contextDestroyed = context ?: return binding.root
        // Android 13 (API 33, TIRAMISU) replaced broad storage reads with per-media permissions,
        // so audio needs READ_MEDIA_AUDIO there and READ_EXTERNAL_STORAGE below it.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        if (ContextCompat.checkSelfPermission(contextDestroyed, permission) == PackageManager.PERMISSION_GRANTED) {
            // Already granted: no system dialog, and success goes through the same callback that a
            // request result would use.
            resultCallback(true)
        } else {
            requestPermission(arrayOf(permission))
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RemoteHost) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onCreateView, where viewModel is first accessed, so the lazy view model sees
        // these values.
        albumId = arguments?.getLong(KEY_ALBUM_ID, -1L) ?: -1L
        artistId = arguments?.getLong(KEY_ARTIST_ID, -1L) ?: -1L
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the host after detach.
        listener = null
    }

    // endregion

    // region == Companion ==

    companion object {
        /**
         * Callers must put these keys as Long values; Bundle.getLong returns the -1 default for a
         * missing key or a value of another type.
         */
        private const val KEY_ALBUM_ID = "album_id"
        private const val KEY_ARTIST_ID = "artist_id"
    }

    // endregion
}
