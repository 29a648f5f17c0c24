package app.ui.auth

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The grid's last row while the next page loads: the loading view, bound to nothing. */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
