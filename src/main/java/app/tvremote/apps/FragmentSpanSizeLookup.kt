package app.tvremote.apps

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment

// Span sizes of the grids on the apps, Google Photos and online image screens.
class FragmentSpanSizeLookup(val fragment: Fragment, val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // kind selects the fragment the cast expects: 0 is AppsFragment, 1 is
        // GooglePhotosFragment, any other value is ImageOnlineFragment. A fragment of another type
        // throws ClassCastException.
        // Kinds 1 and else wait in FragmentSpanSizeLookupKinds.kt (src/unbuilt) with their screens; meanwhile every
        // kind takes kind 0's branch.
        when (kind) {
            else -> {
                val appAdapter = (fragment as AppsFragment).appAdapter
                return when (appAdapter.getItemViewType(position)) {
                    // View types 0 and 8 take three spans; every other app item takes one.
                    0, 8 -> 3
                    else -> 1
                }
            }
        }
    }
}
