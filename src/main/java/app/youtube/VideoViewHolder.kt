/*
 * Pairs a result row's binding with its own ChannelViewModel. The view model and the click handler
 * are set once, in init, and bind only refreshes the values.
 */
package app.youtube

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.auth.GooglePhotosAdapter
import app.ui.binding.ImageItemBinding2
import solmenia.app.tvremote.model.YTVideoItem

/** A row of the YouTube results; a tap hands its position to the adapter's listener (YouTubeCallback). */
class VideoViewHolder(val adapter: GooglePhotosAdapter, val binding: ImageItemBinding2) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val viewModel = ChannelViewModel()

    init {
        binding.setClickHandler(this)
        binding.setViewModel(viewModel)
    }

    fun bind(item: YTVideoItem) {
        viewModel.bind(item)
        // Pushes the new values to the views now instead of at the next frame.
        binding.executePendingBindings()
    }

    override fun onClick(view: View) {
        // The position is read at tap time, so it reflects the row's current place in the adapter.
        adapter.clickListener(bindingAdapterPosition)
    }
}
