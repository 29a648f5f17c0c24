/*
 * Fires onLoadMore once per page: reaching the threshold sets loading, which blocks further calls
 * until the screen clears it. Scrolls with dy <= 0 are ignored. Nothing happens while
 * layoutManager is null, which is how the no-argument constructor leaves it.
 */
package scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.TaggedDelegate

/**
 * Endless paging of a list (missing: written from its callers, the Google Photos, image search and YouTube screens):
 * scrolling down to within visibleThreshold items of the end asks onLoadMore for the next page, once; the screen clears
 * loading when the page has come.
 */
class ScrollListener() : RecyclerView.OnScrollListener() {
    var layoutManager: LinearLayoutManager? = null
    var visibleThreshold = 5
    var loading = false
    var onLoadMore: TaggedDelegate? = null

    /** A grid counts its threshold in rows: visibleThreshold rows of spanCount items. */
    constructor(layoutManager: GridLayoutManager) : this() {
        this.layoutManager = layoutManager
        // For a 3-column grid the threshold becomes 5 × 3 = 15 items.
        visibleThreshold *= layoutManager.spanCount
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        if (dy <= 0 || loading) return
        // With 40 items and threshold 5, a last visible position of 35 gives 35 + 5 = 40 >= 40 and
        // loads; position 34 does not.
        if (manager.findLastVisibleItemPosition() + visibleThreshold >= manager.itemCount) {
            loading = true
            onLoadMore?.loadContent()
        }
    }
}
