// Parts of app/tvremote/apps/AppListAdapter.kt that wait for the issue of the other TV kind (Android TV): its model
// (AndroidTVApp) is not built yet (Samsung's view type 2, LG's 3, Fire TV's 4, Sony's 5 with AdViewHolder and
// Vizio's 6 are back); the other view holders are. Each goes back into AppListAdapter as it
// was when its kind builds: its `is` line into getItemViewType() after RokuChannel, its create branch (5 only) into
// onCreateViewHolder() after 4, its bind branch into onBindViewHolder() after 1, in view-type order. The
// Android TV rows' placeholders R.drawable.app_0..9 are placeholder shapes in the resources. Mend as the Roku branch was
// mended: vh.viewModel (a field) for vh.getViewModel(), R.mipmap.ic_favorite_on/off for R.drawable.ic_favorite(_border).
// Android TV's parts are built (issue 14, so mended); they stay here as the code wrote them.
package app.tvremote.apps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextItemBinding
import app.util.AppUtils
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.AndroidTVApp

class AppListAdapterKinds {
    fun getItemViewType(item: Any): Int {
        return when (item) {
            is AndroidTVApp -> {
                7
            }
            else -> 8
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            else -> throw IllegalArgumentException()
        }
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any, viewType: Int) {
        when (viewType) {
            7 -> {
                val vh = holder as HeaderViewHolder
                val item = item as AndroidTVApp
                val viewModel = vh.getViewModel()
                viewModel.title.value = item.name
                // The same lookup and 0-means-missing rule as the Vizio branch.
                val extra = AppUtils.getMipmapResId(item.icon)
                viewModel.extra.value = extra
                viewModel.favorite.value = extra != 0

                // Placeholder
                if (extra == 0) {
                    viewModel.placeholderIcon.value = when (item.name.length % 10) {
                        0 -> R.drawable.app_0
                        1 -> R.drawable.app_1
                        2 -> R.drawable.app_2
                        3 -> R.drawable.app_3
                        4 -> R.drawable.app_4
                        5 -> R.drawable.app_5
                        6 -> R.drawable.app_6
                        7 -> R.drawable.app_7
                        8 -> R.drawable.app_8
                        else -> R.drawable.app_9
                    }
                }
                viewModel.favoriteIcon.value =
                    if (item.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border
                vh.binding.viewModel = vh.getViewModel()
            }
        }
    }
}
