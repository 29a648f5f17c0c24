package solmenia.app.samsungmirror.ui.fragments.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import mirror.app.core.adapters.MediaAdapter
import mirror.app.core.callbacks.ActivityCallbacks
import mirror.app.core.databinding.AllMediaBinding
import mirror.app.core.ui.fragments.BaseGalleryFragment
import mirror.app.core.ui.fragments.gallery.MediaAdapterListener
import mirror.app.core.ui.fragments.gallery.MediaObserver
import mirror.app.core.utils.GridSpacingDecoration
import mirror.app.core.viewmodels.MediaViewModel
import mirror.app.core.viewmodels.MediaViewModelFactory
import shared.tools.permission.PermissionUtils

class AllMediaFragment : BaseGalleryFragment() {

    lateinit var binding: AllMediaBinding
    lateinit var mediaAdapter: MediaAdapter

    private var bucketId: String = ""
    private var isPhoto: Boolean = false

    private var listener: ActivityCallbacks? = null
    /**
     * Created on first access, which reads bucketId and isPhoto at that moment. The first access
     * is in onCreateView, after onCreate has set them. ViewModelProvider keeps one instance per
     * fragment, so these values matter only when it is first created.
     */
    private val viewModel by lazy {
        MediaViewModelFactory( bucketId, isPhoto )
            .let { factory ->
                ViewModelProvider( this, factory )
                    .get( MediaViewModel::class.java )
            }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        binding = AllMediaBinding.inflate( inflater, container, false )

        binding.setViewModel( viewModel )
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Load the media as soon as the permission is granted
        setOnPermissionResult { granted ->
            viewModel.listener.k( granted )

            if ( granted ) {
                viewModel.loadMedia( requireContext() )
            }
        }

        context?.let {
            mediaAdapter = MediaAdapter( MediaAdapterListener( this ) )

            GridLayoutManager( it, 3 )
                .also { gridLayoutManager -> binding.recyclerView.layoutManager = gridLayoutManager }

            binding.recyclerView.apply {
                // The column count 3 matches the span count of the GridLayoutManager.
                addItemDecoration( GridSpacingDecoration( 3, 8, true ) )
                adapter = mediaAdapter
            }
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.mediaList.observe(viewLifecycleOwner, MediaObserver( this ) )

        // If the permission is already held, load now. Otherwise the result callback registered
        // above does the load.
        context?.let {
            if ( PermissionUtils.hasPermission( it, 1 ) ) {
                viewModel.loadMedia( it )
            } else {
                requestPermission()
            }
        }

        return binding.root
    }

    override fun onAttach( context: Context ) {
        super.onAttach( context )

        (context as? ActivityCallbacks)?.let { listener = it }
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )

        // With no arguments, the defaults are false and an empty bucket id.
        isPhoto = this.arguments?.getBoolean( "is_photo" ) ?: false
        bucketId = this.arguments?.getString( "bucket_id" ) ?: ""
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the activity is not referenced after detach.
        listener = null
    }
}
