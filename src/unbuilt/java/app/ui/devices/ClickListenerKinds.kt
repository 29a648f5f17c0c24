// Parts of app/ui/devices/ClickListener.kt that wait for other issues; they go back as they are, before the else branch
// of onClick's when: kind 0 (the device list's back button; ListDeviceActivity sets its own listener meanwhile), 1-3
// (album, artist, photo-bucket rows), 5 (Google Photos sign-in), 6 (date picker). The else branch (cancel an
// AlertDialog: the IPTV add dialog's Cancel) and 4 (Google Drive sign-in) are built.
package app.ui.devices
import android.app.AlertDialog
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.work.y_2
import app.media.library.AlbumViewHolder
import app.media.library.ArtistViewHolder
import app.media.photos.PhotoBucketViewHolder
import com.google.android.material.datepicker.MaterialDatePicker
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment

            0 -> {
                val activity = target as ListDeviceActivity
                // 0 is RESULT_CANCELED. The transition override runs after finish and only below
                // API 34.
                activity.setResult(0)
                activity.finish()
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(2130772021, 2130772019)
                }
            }
            1 -> {
                val holder = target as AlbumViewHolder
                val viewModel2 = holder.binding.viewModel
                // Any null view model, LiveData or value ends the click without navigating. The
                // view must be non-null, or the !! throws.
                if (viewModel2 != null) {
                    val titleData2 = viewModel2.titleData
                    if (titleData2 != null) {
                        val titleVal = titleData2.value ?: return
                        val viewModel3 = holder.binding.viewModel
                        if (viewModel3 != null) {
                            val albumIdData2 = viewModel3.albumIdData
                            if (albumIdData2 != null) {
                                val albumIdVal = albumIdData2.value ?: return
                                // The title and album_id keys are what the track destination
                                // receives. Mode 2 sends artist_id in place of album_id.
                                val bundle = bundleOf(
                                    "title" to titleVal,
                                    "album_id" to albumIdVal
                                )
                                y_2.s(view!!).l(R.id.track_dest, bundle, null)
                            }
                        }
                    }
                }
            }
            2 -> {
                val holder = target as ArtistViewHolder
                val viewModel2 = holder.binding.viewModel
                if (viewModel2 != null) {
                    val titleData2 = viewModel2.titleData
                    if (titleData2 != null) {
                        val titleVal = titleData2.value ?: return
                        val viewModel3 = holder.binding.viewModel
                        if (viewModel3 != null) {
                            val artistIdData2 = viewModel3.artistIdData
                            if (artistIdData2 != null) {
                                val artistIdVal = artistIdData2.value ?: return
                                val bundle = bundleOf(
                                    "title" to titleVal,
                                    "artist_id" to artistIdVal
                                )
                                y_2.s(view!!).l(R.id.track_dest, bundle, null)
                            }
                        }
                    }
                }
            }
            3 -> {
                val holder = target as PhotoBucketViewHolder
                val viewModel1 = holder.binding.viewModel
                if (viewModel1 != null) {
                    val bucketTitleData = viewModel1.bucketTitleData
                    if (bucketTitleData != null) {
                        val titleVal = bucketTitleData.value ?: return
                        val binding = holder.binding
                        val viewModel2 = binding.viewModel
                        if (viewModel2 != null) {
                            val bucketIdData2 = viewModel2.bucketIdData
                            if (bucketIdData2 != null) {
                                val bucketIdVal = bucketIdData2.value ?: return

                                val viewModel3 = binding.viewModel
                                if (viewModel3 != null) {
                                    val isPhotoData2 = viewModel3.isPhotoData
                                    if (isPhotoData2 != null) {
                                        val isPhotoVal = isPhotoData2.value ?: return
                                        // Unlike the album and artist cases, all three values are
                                        // needed here, and the destination is all_dest rather than
                                        // track_dest.
                                        val bundle = bundleOf(
                                            "title" to titleVal,
                                            "bucket_id" to bucketIdVal,
                                            "is_photo" to isPhotoVal
                                        )
                                        y_2.s(view!!).l(R.id.all_dest, bundle, null)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                val fragment = target as GooglePhotosFragment
                val viewModel = fragment.getViewModel()
                val requireActivity = fragment.requireActivity()
                viewModel.startSignIn(requireActivity, fragment.signInLauncher, fragment.permissionLauncher)
            }
            6 -> MaterialDatePicker.g(target as MaterialDatePicker<*>, view)
