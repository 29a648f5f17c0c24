/*
 * bind fills two LiveData values, then hands the view model to the binding. The holder keeps one
 * CardViewModel and rewrites it for each item bound.
 */
package app.ui.auth

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding2
import cards.CardViewModel
import solmenia.app.tvremote.model.GGPhotoItem
import java.util.Locale

/** A cell of the Google Photos grid: the item's 256 px thumbnail, the video badge on videos; a tap hands its position to the adapter's listener. */
class PhotoViewHolder(val adapter: GooglePhotosAdapter, val binding: CardItemBinding2) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val viewModel = CardViewModel()

    init {
        binding.setClickListener(this)
    }

    fun bind(item: GGPhotoItem) {
        // For example, a baseUrl B becomes "B=w256-h256-c". Locale.US keeps the formatting
        // independent of the device's locale.
        viewModel.iconUrl.value = String.format(Locale.US, "%s=w256-h256-c", item.baseUrl)
        // Any mime type that does not start with "image/", an empty one included, shows the badge.
        viewModel.badgeVisible.value = !item.mimeType.startsWith("image/")
        binding.setViewModel(viewModel)
    }

    override fun onClick(view: View) {
        adapter.clickListener(bindingAdapterPosition)
    }
}
