/*
 * Holds a page's binding and a view model made once per holder, which is reused whenever the
 * holder is.
 */
package fensatix

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTitleBinding
import viewmodel.CardViewModel

/** One page of the slideshow: the photo of its row's view model. */
class ImageTitleHolder(val binding: ImageTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    val viewModel = CardViewModel()
}
