/*
 * Feeds a RecyclerView from one mixed list of titles, per-device app records and native ads,
 * giving each kind its own row layout and holder. getItemViewType maps the runtime class of each
 * item to a number from 0 to 8, onCreateViewHolder turns that number into a holder with the
 * matching binding, and onBindViewHolder casts both back and copies the item's fields into the
 * holder's view model. The three methods must agree on this numbering, because a mismatch surfaces
 * as a ClassCastException during binding. Depending on the type, icons come from a URL or string
 * on the item, a resource id looked up from its title, id or icon key, or a placeholder chosen
 * from the name length.
 */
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
import solmenia.app.tvremote.model.LGApp
import solmenia.app.tvremote.model.AndroidTVApp
import tvcast.AppState

class AppListAdapter(
    items: ArrayList<Any?>,
    @JvmField val onItemClick: (Any?) -> Unit,
    @JvmField val onActionClick: (Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is replaced wholesale by assignment; RecyclerView does not redraw on its own, so a
     * notify call must follow any change here.
     */
    var items: List<Any?> = items

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An out-of-range position falls back to the title type 0 rather than throwing. The order of
     * the is-checks decides the type when an item could match more than one class. A null item, or
     * any class not listed, falls through to 8, the ad row.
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
            is LGApp -> {
                3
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
            is AndroidTVApp -> {
                7
            }
            else -> {
                8
            }
        }
    }

    /**
     * Each number here must pair with the holder cast used for the same number in
     * onBindViewHolder. Types 0 and the fallback get holders built from a binding alone; every
     * other type also receives this adapter. Each binding is inflated with attachToParent false
     * because RecyclerView attaches the row itself.
     */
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

    /**
     * Null items, including positions outside the list, are skipped, so a fallback-type row
     * created for a null stays unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = if (position >= 0 && position < items.size) items[position] else null
        if (item == null) {
            return
        }
        // The type is recomputed from the item instead of read from the holder, so both stay in
        // step only while the list is unchanged between creation and binding.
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
                // Without a connected device the address is null and the icon is cleared instead
                // of pointing at an unusable URL.
                val ipAddress = AppState.connectedDevice?.ipAddress
                // Roku serves channel icons over its local ECP port (8060, or the one its discovery answer gave)
                val port = AppState.connectedDevice?.getServiceByName("Roku")?.serviceDescription?.port ?: 8060
                viewModel.icon.value =
                    if (ipAddress != null) "http://$ipAddress:$port/query/icon/$channelId" else null
                viewModel.favoriteIcon.value =
                    if (item.isFavorite) R.mipmap.ic_favorite_on else R.mipmap.ic_favorite_off
                // The binding only receives the view model after all of its values are set, so the
                // layout sees the full state of the row.
                vh.binding.viewModel = vh.viewModel
            }
            2 -> {
                val vh = holder as SonyViewHolder
                val item = item as SsApp
                val viewModel = vh.viewModel
                // A missing image string becomes an empty string, so the view model never holds
                // null for this row.
                viewModel.description.value = item.imageBase64 ?: ""
                viewModel.favoriteIcon.value =
                    if (item.isFavorite) R.mipmap.ic_favorite_on else R.mipmap.ic_favorite_off
                vh.binding.viewModel = vh.viewModel
            }
            3 -> {
                val vh = holder as FireTvViewHolder
                val item = item as LGApp
                val viewModel = vh.viewModel
                viewModel.title.value = item.title
                viewModel.icon.value = item.icon
                var extra: Int? = null
                // The name lookup only runs when the item has no icon of its own; if it has one,
                // extra stays null.
                if (item.icon == null) {
                    // Spotify is matched but gets no bundled icon
                    item.title.contains("Spotify") || item.id.contains("spotify-beehive")
                    // Bundled icon resources for well-known apps, matched by title or id
                    extra = when {
                        item.title.contains("BBC iPlayer") || item.id.contains("BBC iPlayer") -> 2131623940
                        item.title.contains("BBC News") || item.id.contains("bbc.news.3.0") -> 2131623941
                        item.title.contains("BBC Sport") || item.id.contains("bbc.sport.3.0") -> 2131623942
                        item.title.contains("Weather") || item.id.contains("Weather") -> 2131623975
                        item.title.contains("Browser") || item.id.contains("com.webos.app.browser") -> 2131623944
                        item.title.contains("Bein") || item.id.contains("Bein") -> 2131623943
                        item.title.contains("Crackle") || item.id.contains("Crackle") -> 2131623945
                        item.title.contains("Fandango") || item.id.contains("Fandango") -> 2131623947
                        item.title.contains("Hulu") || item.id.contains("Hulu") -> 2131623951
                        item.title.contains("Google") || item.id.contains("googleplaymovieswebos") -> 2131623949
                        item.title.contains("ITV") || item.id.contains("ITV") -> 2131623952
                        item.title.contains("netflix") || item.id.contains("netflix") -> 2131623955
                        item.title.contains("NOW TV") || item.id.contains("now.tv") -> 2131623956
                        item.title.contains("STARZ") || item.id.contains("com.playco.starzplay") -> 2131623965
                        item.title.contains("WAVO") || item.id.contains("com.osn.go") -> 2131623974
                        item.title.contains("Amazon") || item.id.contains("amazon") -> 2131623958
                        item.title.contains("SHAHID") || item.id.contains("net.mbc.shahid-lgapp") -> 2131623960
                        item.title.contains("Sling") || item.id.contains("Sling") -> 2131623962
                        item.title.contains("IPTV") || item.id.contains("com.1827622.109556") -> 2131623963
                        item.title.contains("Vudu") || item.id.contains("Vudu") -> 2131623973
                        item.title.contains("Xfinity") || item.id.contains("Xfinity") -> 2131623976
                        item.title.contains("YouTube Kids") || item.id.contains("youtube.leanback.kids.v4") -> 2131623978
                        item.title.contains("YouTube") || item.id.contains("youtube.leanback.v4") -> 2131623977
                        item.title.contains("LG Content Store") || item.id.contains("com.webos.app.discovery") -> 2131623939
                        item.title.contains("Quran Pro") || item.id.contains("com.quanticapps.quranpro") -> 2131623959
                        item.title.contains("AccuWeather") || item.id.contains("accuweather") -> 2131623936
                        item.title.contains("Plex") || item.id.contains("cdp-30") -> 2131623957
                        item.title.contains("UFC") || item.id.contains("com.5403008.196062") -> 2131623970
                        item.title.contains("Twitch") || item.id.contains("tv.twitch.tv.starshot.lg") -> 2131623968
                        item.title.contains("Viettel TV") || item.id.contains("com.viettel.tv") -> 2131623972
                        item.title.contains("VieON") || item.id.contains("vieplay.vn") -> 2131623971
                        item.title.contains("Tennis TV") || item.id.contains("com.deltatre.tennistv.lgapp") -> 2131623967
                        item.title.contains("Galaxy Play") || item.id.contains("vn.fimplus.movies") -> 2131623948
                        item.title.contains("MyTV Net") || item.id.contains("vnpt.mytvnet.app") -> 2131623954
                        item.title.contains("MyTV") || item.id.contains("com.mytvb2c.app") -> 2131623953
                        item.id.contains("com.apple.appletv") -> 2131623938
                        item.id.contains("com.disney.disneyplus-prod") -> 2131623946
                        else -> null
                    }
                }
                viewModel.extra.value = extra
                // True when the row has either a remote icon or a resource id from the lookup.
                viewModel.favorite.value = item.icon != null || extra != null

                // Placeholder
                if (extra == null) {
                    // Title length modulo 10 picks one of ten drawables, so a given title always
                    // gets the same one: a 6-character title gives app_6, and an empty title gives
                    // app_0.
                    viewModel.placeholderIcon.value = when (item.title.length % 10) {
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
                // The favorite star reflects only isFavorite on the item and is independent of the
                // favorite flag set above.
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
                    // Same length-based choice as above: a 9-character name gives app_9.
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
                // This row type is bound through the holder's own bind method rather than through
                // view model fields set here.
                val vh = holder as AdViewHolder
                val item = item as SonyApp
                vh.bind(item)
            }
            6 -> {
                val vh = holder as VizioViewHolder
                val item = item as VizioApp
                val viewModel = vh.viewModel
                viewModel.title.value = item.name
                // A result of 0 is treated as no icon, so the favorite flag is false and a
                // placeholder is chosen below.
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
            7 -> {
                val vh = holder as HeaderViewHolder
                val item = item as AndroidTVApp
                val viewModel = vh.viewModel
                viewModel.title.value = item.name
                // Same rule as the previous type: the icon key resolves to a resource id, and 0
                // means none was found.
                val extra = AppUtils.getMipmapResId(item.icon)
                viewModel.extra.value = extra
                viewModel.favorite.value = extra != 0

                // Placeholder
                if (extra == 0) {
                    // A 12-character name gives 12 % 10 = 2, so app_2 is used.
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
            else -> {
                val vh = holder as LgViewHolder
                // Every item of a class not listed in getItemViewType reaches this branch, so
                // anything other than a NativeAd here fails at this cast.
                val item = item as NativeAd
                val binding = vh.binding
                // The ad is handed straight to the ad view, with no view model step like the app
                // rows use.
                binding.adView.setNativeAd(item)
                binding.adView.getTemplateTypeName()
            }
        }
    }
}
