/*
 * Each folder row owns a PhotoBucketViewModel. At construction, a ClickListener of kind 3 carrying
 * this holder is set on the row's root view itself.
 */
package app.media.local

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotosFragmentState
import app.ui.devices.ClickListener

/** A folder row; a tap opens the folder's grid (ClickListener kind 3). */
class PhotoBucketViewHolder(val binding: PhotosFragmentState) : RecyclerView.ViewHolder(binding.root) {

    val viewModel = PhotoBucketViewModel()

    init {
        binding.root.setOnClickListener(ClickListener(this, 3))
    }
}
