// Part of app/tvremote/apps/FragmentSpanSizeLookup.kt that waits for the Google Photos screen
// (GooglePhotosFragment.googlePhotosAdapter). It goes back into getSpanSize()'s `when (kind)` as it is, between the
// built `0` and `else` branches.
package app.tvremote.apps

import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment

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
        }
    }
}
