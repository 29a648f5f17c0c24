package app.tvremote.apps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdBinding
import app.ui.binding.BaseTitleBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.IconButtonBinding
import app.ui.binding.IconTextItemBinding
import com.google.android.gms.ads.nativead.NativeAd
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.RokuChannel
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.model.VizioApp
import app.util.AppUtils
import solmenia.app.tvremote.model.FireTVApp
import solmenia.app.tvremote.model.SonyApp
import tvcast.AppState

/**
 * Shows one mixed list: String section titles, one model type per TV platform, and NativeAd
 * entries for any other item. Each item type maps to one view type, and each view type maps to one
 * holder and one binding.
 */
class AppListAdapter(
    items: ArrayList<Any?>,
    @JvmField val onItemClick: (Any?) -> Unit,
    @JvmField val onActionClick: (Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigning this does not notify the RecyclerView; the caller has to do that after swapping
     * the list.
     */
    var items: List<Any?> = items

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the branches in onCreateViewHolder and onBindViewHolder, because
     * binding casts the holder and the item by view type alone. A position outside the list falls
     * back to 0, the title type.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < 0 || position >= items.size) {
            return 0
        }
        val item = items[position]

        return when (item) {
            is String -> {
                0
            }
            is RokuChannel -> {
                1
            }
            is SsApp -> {
                2
            }
            is FireTVApp -> {
                4
            }
            is SonyApp -> {
                5
            }
            is VizioApp -> {
                6
            }
            // The other TV kinds' models (view types 3, 7) wait in AppListAdapterKinds.kt (src/unbuilt).
            else -> {
                // Every unmatched item gets type 8, and binding casts it to NativeAd. Any other
                // type added to the list without its own branch here fails at that cast.
                8
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SamsungViewHolder(
                BaseTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
            1 -> AndroidTvViewHolder(
                this,
                IconButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
            2 -> SonyViewHolder(
                this,
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            3 -> FireTvViewHolder(
                this,
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            4 -> RokuViewHolder(
                this,
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            5 -> AdViewHolder(
                this,
                IconTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
            6 -> VizioViewHolder(
                this,
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            7 -> HeaderViewHolder(
                this,
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> LgViewHolder(
                AdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An out-of-range position binds nothing, so the holder keeps whatever it showed last.
        val item = if (position >= 0 && position < items.size) items[position] else null
        if (item == null) {
            return
        }
        val viewType = getItemViewType(position)
        when (viewType) {
            0 -> {
                val vh = holder as SamsungViewHolder
                val item = item as String
                vh.binding.titleView.text = item
            }
            1 -> {
                val vh = holder as AndroidTvViewHolder
                val item = item as RokuChannel
                val viewModel = vh.viewModel
                val channelId = item.id
                // With no current device the icon URL is null, and the row falls back to whatever
                // the binding shows for a missing icon.
                val ipAddress = AppState.connectedDevice?.ipAddress
                // Roku serves channel icons over its local ECP port (8060, or the one its discovery answer gave)
                val port = AppState.connectedDevice?.getServiceByName("Roku")?.serviceDescription?.port ?: 8060
                viewModel.icon.value =
                    if (ipAddress != null) "http://$ipAddress:$port/query/icon/$channelId" else null
                viewModel.favoriteIcon.value =
                    if (item.isFavorite) R.mipmap.ic_favorite_on else R.mipmap.ic_favorite_off
                vh.binding.viewModel = vh.viewModel
            }
            2 -> {
                val vh = holder as SonyViewHolder
                val item = item as SsApp
                val viewModel = vh.viewModel
                // A missing image becomes an empty string rather than null.
                viewModel.description.value = item.imageBase64 ?: ""
                viewModel.favoriteIcon.value =
                    if (item.isFavorite) R.mipmap.ic_favorite_on else R.mipmap.ic_favorite_off
                vh.binding.viewModel = vh.viewModel
            }
            4 -> {
                val vh = holder as RokuViewHolder
                val item = item as FireTVApp
                val viewModel = vh.viewModel
                viewModel.title.value = item.name
                viewModel.icon.value = item.icon
                // An empty icon string counts as no icon, the same as null.
                viewModel.favorite.value = item.icon?.isNotEmpty() ?: false

                // Placeholder
                if (item.icon == null || item.icon.isEmpty()) {
                    // The same length-mod-10 rule as for LG apps. A 12-character name gives 2,
                    // which is app_2.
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
                    if (item.isFavorite) R.mipmap.ic_favorite_on else R.mipmap.ic_favorite_off
                vh.binding.viewModel = vh.viewModel
            }
            5 -> {
                val vh = holder as AdViewHolder
                val item = item as SonyApp
                vh.bind(item)
            }
            6 -> {
                val vh = holder as VizioViewHolder
                val item = item as VizioApp
                val viewModel = vh.viewModel
                viewModel.title.value = item.name
                // Android never hands out resource id 0, so 0 here means no bundled icon was
                // found.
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
                    if (item.isFavorite) R.mipmap.ic_favorite_on else R.mipmap.ic_favorite_off
                vh.binding.viewModel = vh.viewModel
            }
            // View types 3, 7 (the other TV kinds' rows) wait in AppListAdapterKinds.kt (src/unbuilt).
            else -> {
                val vh = holder as LgViewHolder
                // View type 8 is the catch-all, so anything reaching this branch has to be a
                // NativeAd.
                val item = item as NativeAd
                val binding = vh.binding
                binding.adView.setNativeAd(item)
                binding.adView.getTemplateTypeName()
            }
        }
    }
}
