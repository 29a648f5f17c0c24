// Parts of app/tvremote/apps/AppListAdapter.kt that wait for the issues of the other TV kinds (LG,
// Android TV): their models (LGApp, AndroidTVApp) are not built yet (Samsung's view type 2, Fire TV's 4,
// Sony's 5 with AdViewHolder and Vizio's 6 are back); the other view holders are. Each goes back into AppListAdapter as it
// was when its kind builds: its `is` line into getItemViewType() after RokuChannel, its create branch (5 only) into
// onCreateViewHolder() after 4, its bind branch into onBindViewHolder() after 1, in view-type order. The LG
// and Android TV rows' placeholders R.drawable.app_0..9 are placeholder shapes in the resources. Mend as the Roku branch was
// mended: vh.viewModel (a field) for vh.getViewModel(), R.mipmap.ic_favorite_on/off for R.drawable.ic_favorite(_border).
package app.tvremote.apps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextItemBinding
import app.util.AppUtils
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.model.LGApp

class AppListAdapterKinds {
    fun getItemViewType(item: Any): Int {
        return when (item) {
            is LGApp -> {
                3
            }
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
            3 -> {
                val vh = holder as FireTvViewHolder
                val item = item as LGApp
                val viewModel = vh.getViewModel()
                viewModel.title.value = item.title
                viewModel.icon.value = item.icon
                // extra is only filled when the app has no icon of its own. It stays null whenever
                // item.icon is set.
                var extra: Int? = null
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
                        // These two match on id only, so a title alone never selects them.
                        item.id.contains("com.apple.appletv") -> 2131623938
                        item.id.contains("com.disney.disneyplus-prod") -> 2131623946
                        else -> null
                    }
                }
                viewModel.extra.value = extra
                // This is true when either the app's own icon or a bundled fallback is available.
                viewModel.favorite.value = item.icon != null || extra != null

                // Placeholder
                if (extra == null) {
                    // The name length picks one of ten placeholders, so a given title always gets
                    // the same one. For example, "Netflix" has 7 characters, which gives app_7,
                    // and an empty title gives app_0.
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
                viewModel.favoriteIcon.value =
                    if (item.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border
                vh.binding.viewModel = vh.getViewModel()
            }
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
