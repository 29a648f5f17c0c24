/*
 * Shows the photo or video folders in a two-column grid, loading them only once the media
 * permission is held. onCreate reads the type from the arguments, and onCreateView wires the
 * binding, the permission callback and the adapter. Then it either loads at once or asks for the
 * permission. The view model's buckets LiveData feeds the adapter, so the list is refreshed
 * whenever loadMedia publishes new folders.
 */
package solmenia.app.tvremote.ui.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.ScreenLambda
import app.media.library.ItemDiffCallback
import app.media.library.LibraryAdapter
import app.ui.binding.ProgressListBinding
import app.ui.decoration.GridSpacingItemDecoration
import permissions.PermissionFragment
import permissions.PermissionUtils
import viewmodel.GalleryViewModel

/**
 * The folders (MediaStore buckets) holding photos ("is_photo") or videos, each with its cover and count; a tap opens
 * the folder's grid (all_dest, see ClickListener kind 3). Asks for the media permission as AllMediaFragment does.
 */
class GalleryFragment : PermissionFragment() {

    lateinit var binding: ProgressListBinding
    lateinit var bucketAdapter: LibraryAdapter
    var isPhoto = false

    // ScreenLambda 13 builds it once per fragment, for the isPhoto read in onCreate.
    val viewModel by lazy { ScreenLambda(this, 13)() as GalleryViewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key leaves the fragment on videos, because isPhoto is
        // false.
        isPhoto = arguments?.getBoolean("is_photo") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressListBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Runs on both paths below: directly when the permission is already held, or with the
        // user's answer after the request. canLoad always records the answer, but a load starts
        // only when it is granted.
        resultCallback = { granted ->
            viewModel.canLoad.value = granted
            if (granted) {
                viewModel.loadMedia(requireContext())
            }
        }
        // Type 2 (buckets) with the bucket diffing (3).
        bucketAdapter = LibraryAdapter(ItemDiffCallback(3), 2)
        // The span count 2 here must match the decoration's first argument, or the 30 spacing
        // would be laid out for the wrong number of columns.
        binding.listView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.listView.addItemDecoration(GridSpacingItemDecoration(2, 30))
        binding.listView.adapter = bucketAdapter
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // rebuilt view never gets two submitters.
        viewModel.buckets.observe(viewLifecycleOwner) { bucketAdapter.submitList(it) }

        // Checking first avoids a prompt when the permission is already granted.
        if (PermissionUtils.hasPermission(requireContext(), 1)) {
            resultCallback(true)
        } else {
            requestPermission(PermissionUtils.permissions(1))
        }
        return binding.root
    }
}
