/*
 * Tells a GridLayoutManager how many spans each item covers, based on the item's view type in the
 * adapter of the fragment chosen by kind. Kind 0 reads AppsFragment, kind 1 GooglePhotosFragment
 * and any other value ImageOnlineFragment. The fragment must be of that type or the cast throws
 * ClassCastException.
 */
package app.tvremote.apps

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment

// Span sizes of the grids on the apps, Google Photos and online image screens.
class FragmentSpanSizeLookup(val fragment: Fragment, val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        when (kind) {
            0 -> {
                val appAdapter = (fragment as AppsFragment).appAdapter
                return when (appAdapter.getItemViewType(position)) {
                    // View types 0 and 8 span 3, and every other type spans 1.
                    0, 8 -> 3
                    else -> 1
                }
            }
            1 -> {
                val googlePhotosAdapter = (fragment as GooglePhotosFragment).googlePhotosAdapter
                return when (googlePhotosAdapter.getItemViewType(position)) {
                    // Type 0 spans 1 and type 1 spans 3. Any other type returns -1.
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
