/*
 * Each holder creates its own MediaViewModel2 and registers itself as the binding's click handler.
 * A tap casts adapter.clickListener to a one-argument function and calls it with the row's
 * position.
 */
package app.media.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageOnlyBinding

/** A song row; a tap hands its position to the adapter's listener (SongsFragmentObserver kind 2). */
class SongViewHolder(val adapter: MediaItemAdapter, val binding: ImageOnlyBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val viewModel = MediaViewModel2()

    init {
        binding.setClickHandler(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        (adapter.clickListener as (Any?) -> Any?).invoke(bindingAdapterPosition)
    }
}
