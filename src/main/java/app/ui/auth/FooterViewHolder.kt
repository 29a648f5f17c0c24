package app.ui.auth

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The loading row (recycler_item_progress_loading) at the end of a list while its next page loads; nothing to bind. */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
