// Parts of app/tvremote/apps/FragmentSpanSizeLookup.kt that wait for the Google Photos and online image screens
// (GooglePhotosFragment.googlePhotosAdapter, ImageOnlineFragment.imageOnlineAdapter). They go back into getSpanSize()'s
// `when (kind)` as they are: the built `else` branch becomes `0 ->` again, followed by these two.
package app.tvremote.apps

import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment

class FragmentSpanSizeLookupKinds {
    fun getSpanSize(position: Int): Int {
        when (kind) {
            1 -> {
                val googlePhotosAdapter = (fragment as GooglePhotosFragment).googlePhotosAdapter
                return when (googlePhotosAdapter.getItemViewType(position)) {
                    0 -> 1
                    1 -> 3
                    else -> -1
                }
            }
            else -> {
                val imageOnlineAdapter =
                    (fragment as ImageOnlineFragment).imageOnlineAdapter
                return when (imageOnlineAdapter.getItemViewType(position)) {
                    0 -> 1
                    1 -> 3
                    else -> -1
                }
            }
        }
    }
}
