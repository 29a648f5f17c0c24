package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The endless lists' scroll listener (image search, YouTube, Google Photos): scrolled down to within visibleThreshold
 * rows of the end, it sets loading and asks onLoadMore for the next page; the screen clears loading once the page
 * is in. The layout manager is the list's own (a GridLayoutManager is a LinearLayoutManager).
 */
class ScrollListener(var layoutManager: LinearLayoutManager? = null) : RecyclerView.OnScrollListener() {
    var visibleThreshold = 5
    var loading = false
    var onLoadMore: (() -> Unit)? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        if (dy <= 0 || loading) return
        if (manager.findLastVisibleItemPosition() + visibleThreshold >= manager.itemCount) {
            loading = true
            onLoadMore?.invoke()
        }
    }
}
