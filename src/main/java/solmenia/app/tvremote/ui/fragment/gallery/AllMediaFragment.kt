/*
 * Shows media items in a three-column grid from a ViewModel, and loads them only once a permission
 * is held. Arguments read in onCreate feed the lazily built ViewModel factory, so viewModel must
 * not be read before onCreate runs. onCreateView binds the layout, registers the permission result
 * callback, builds the grid, pipes mediaList into the adapter, and then either fires the callback
 * at once or requests the permission.
 */
package solmenia.app.tvremote.ui.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.media.library.MediaItemAdapter
import app.media.local.DeviceCallback
import app.ui.binding.ProgressRecyclerBinding
import app.ui.decoration.GridSpacingItemDecoration
import host.RemoteHost
import permissions.PermissionFragment
import permissions.PermissionUtils
import viewmodel.AllMediaViewModel
import viewmodel.AllMediaViewModelFactory

class AllMediaFragment : PermissionFragment() {

    lateinit var binding: ProgressRecyclerBinding
    lateinit var mediaAdapter: MediaItemAdapter

    private var bucketId: String = ""
    private var isPhoto: Boolean = false

    var listener: RemoteHost? = null
    /**
     * The factory takes bucketId and isPhoto as they are at first access. The provider is scoped
     * to this fragment and hands back the same ViewModel for later views, so changing those fields
     * afterwards has no effect.
     */
    val viewModel by lazy {
        AllMediaViewModelFactory( bucketId, isPhoto )
            .let { factory ->
                ViewModelProvider( this, factory )
                    .get( AllMediaViewModel::class.java )
            }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        binding = ProgressRecyclerBinding.inflate( inflater, container, false )

        binding.setViewModel( viewModel )
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Load the media as soon as the permission is granted
        resultCallback = { granted ->
            viewModel.canLoad.value = granted

            if ( granted ) {
                // requireContext throws if the callback runs while the fragment has no context.
                viewModel.loadMedia( requireContext() )
            }
        }

        context?.let {
            mediaAdapter = MediaItemAdapter( DeviceCallback( this ) )

            GridLayoutManager( it, 3 )
                .also { gridLayoutManager -> binding.listView.layoutManager = gridLayoutManager }

            binding.listView.apply {
                // The 3 here matches the layout manager's span count, so keep the two equal when
                // changing the column count.
                addItemDecoration( GridSpacingItemDecoration( 3, 8, true ) )
                adapter = mediaAdapter
            }
        }

        // Each emitted list replaces the adapter's contents, and observing with viewLifecycleOwner
        // removes the observer along with the view.
        viewModel.mediaList.observe(viewLifecycleOwner) { mediaAdapter.submitList( it ) }

        // If the permission is already held, the result callback registered above loads now
        // (and lets the list show). Otherwise it loads when the user grants it.
        context?.let {
            if ( PermissionUtils.hasPermission( it, 1 ) ) {
                resultCallback( true )
            } else {
                requestPermission( PermissionUtils.permissions( 1 ) )
            }
        }

        return binding.root
    }

    override fun onAttach( context: Context ) {
        super.onAttach( context )

        (context as? RemoteHost)?.let { listener = it }
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )

        // Missing arguments give false and an empty bucket id.
        isPhoto = this.arguments?.getBoolean( "is_photo" ) ?: false
        bucketId = this.arguments?.getString( "bucket_id" ) ?: ""
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
