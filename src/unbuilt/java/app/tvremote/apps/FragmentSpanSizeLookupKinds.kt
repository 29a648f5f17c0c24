// The part of app/tvremote/apps/FragmentSpanSizeLookup.kt that waits for the online image screen
// (ImageOnlineFragment.imageOnlineAdapter). It goes back into getSpanSize()'s `when (kind)` as it is: the built `else`
// branch becomes `0 ->` again, followed by this one.
package app.tvremote.apps

import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment

class FragmentSpanSizeLookupKinds {
    fun getSpanSize(position: Int): Int {
        when (kind) {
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
