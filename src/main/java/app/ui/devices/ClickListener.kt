/*
 * Handles a click according to an integer mode fixed at construction, casting the stored target to
 * the type that mode expects. Modes 1 to 3 read LiveData values from a list item's binding view
 * model, pack them into a Bundle and navigate from the clicked view. Modes 4 and 5 start sign-in
 * through a fragment's view model and launchers, mode 0 closes the device list activity, and any
 * other mode cancels a dialog. A mode that does not match the target's real type fails with a
 * ClassCastException on click.
 */
package app.ui.devices

import android.app.AlertDialog
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.media.library.AlbumViewHolder
import app.media.library.ArtistViewHolder
import app.media.local.PhotoBucketViewHolder
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment

class ClickListener(val target: Any, val mode: Int) : View.OnClickListener {

    /**
     * Each nested null check ends the whole handler without navigating, so a missing view model,
     * LiveData or value makes the click do nothing.
     */
    override fun onClick(view: View?) {
        when (mode) {
            1 -> {
                val holder = target as AlbumViewHolder
                val viewModel2 = holder.binding.viewModel
                if (viewModel2 != null) {
                    val titleData2 = viewModel2.title
                    if (titleData2 != null) {
                        val titleVal = titleData2.value ?: return
                        val viewModel3 = holder.binding.viewModel
                        if (viewModel3 != null) {
                            val albumIdData2 = viewModel3.albumId
                            if (albumIdData2 != null) {
                                val albumIdVal = albumIdData2.value ?: return
                                val bundle = bundleOf(
                                    "title" to titleVal,
                                    "album_id" to albumIdVal
                                )
                                // The clicked view must be non-null here, because the navigation
                                // controller is looked up from it and the !! throws otherwise.
                                Navigation.findNavController(view!!).navigate(R.id.track_dest, bundle, null)
                            }
                        }
                    }
                }
            }
            2 -> {
                // Works like mode 1, but sends the artist name under "title" and the id under
                // "artist_id" to the same destination.
                val holder = target as ArtistViewHolder
                val viewModel2 = holder.binding.viewModel
                if (viewModel2 != null) {
                    val titleData2 = viewModel2.name
                    if (titleData2 != null) {
                        val titleVal = titleData2.value ?: return
                        val viewModel3 = holder.binding.viewModel
                        if (viewModel3 != null) {
                            val artistIdData2 = viewModel3.artistId
                            if (artistIdData2 != null) {
                                val artistIdVal = artistIdData2.value ?: return
                                val bundle = bundleOf(
                                    "title" to titleVal,
                                    "artist_id" to artistIdVal
                                )
                                Navigation.findNavController(view!!).navigate(R.id.track_dest, bundle, null)
                            }
                        }
                    }
                }
            }
            3 -> {
                val holder = target as PhotoBucketViewHolder
                val viewModel1 = holder.binding.viewModel
                if (viewModel1 != null) {
                    val bucketTitleData = viewModel1.name
                    if (bucketTitleData != null) {
                        val titleVal = bucketTitleData.value ?: return
                        val binding = holder.binding
                        val viewModel2 = binding.viewModel
                        if (viewModel2 != null) {
                            val bucketIdData2 = viewModel2.bucketId
                            if (bucketIdData2 != null) {
                                val bucketIdVal = bucketIdData2.value ?: return

                                val viewModel3 = binding.viewModel
                                if (viewModel3 != null) {
                                    val isPhotoData2 = viewModel3.isImage
                                    if (isPhotoData2 != null) {
                                        val isPhotoVal = isPhotoData2.value ?: return
                                        // Three values are needed here: the name, the bucket id
                                        // and the isImage flag, which is sent as "is_photo". A
                                        // null in any one of them cancels the navigation.
                                        val bundle = bundleOf(
                                            "title" to titleVal,
                                            "bucket_id" to bucketIdVal,
                                            "is_photo" to isPhotoVal
                                        )
                                        Navigation.findNavController(view!!).navigate(R.id.all_dest, bundle, null)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val fragment = target as GoogleDriveFragment
                val viewModel = fragment.getViewModel()
                // requireActivity throws if the fragment is not attached, so this step assumes the
                // click arrives while it is attached.
                val requireActivity = fragment.requireActivity()
                viewModel.startSignIn(requireActivity, fragment.signInLauncher, fragment.permissionLauncher)
            }
            5 -> {
                // Identical to mode 4, but for the photos fragment.
                val fragment = target as GooglePhotosFragment
                val viewModel = fragment.getViewModel()
                val requireActivity = fragment.requireActivity()
                viewModel.startSignIn(requireActivity, fragment.signInLauncher, fragment.permissionLauncher)
            }
            0 -> {
                val activity = target as ListDeviceActivity
                // Result code 0 equals Activity.RESULT_CANCELED, so the caller receives a
                // cancellation.
                activity.setResult(0)
                activity.finish()
                // The transition override is applied only below API level 34; on newer releases
                // this step is skipped.
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(2130772021, 2130772019)
                }
            }
            else -> (target as AlertDialog).cancel()
        }
    }
}
