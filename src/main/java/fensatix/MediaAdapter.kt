/*
 * Shows MediaItems in a RecyclerView with a single view type. Each row inflates ImageTitleBinding,
 * and binding passes the item to the holder's view model and then sets that model on the layout
 * binding.
 */
package fensatix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTitleBinding
import solmenia.app.tvremote.model.MediaItem

class MediaAdapter(val items: ArrayList<MediaItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = items[position]
        // The cast holds because onCreateViewHolder only ever returns ImageTitleHolder.
        val h = holder as ImageTitleHolder

        h.viewModel.bind(media)
        h.binding.viewModel = h.viewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ImageTitleBinding.inflate(from, parent, false)

        return ImageTitleHolder(binding)
    }
}
