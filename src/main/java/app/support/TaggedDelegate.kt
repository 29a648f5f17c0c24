package app.support

import app.imageonline.ImageOnlineTask
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment

/**
 * Lớp gộp nhiều triển khai nhỏ; [type] cho biết nhánh nào được dùng
 * và [delegate] giữ đối tượng tương ứng.
 */
class TaggedDelegate : () -> Unit {

    /**
     * Each constructor fixes type, and methods cast delegate to whatever that type's constructor
     * stored.
     */
    val type: Int
    var delegate: Any? = null

    constructor(value: Any?, type: Int) {
        this.type = type
        delegate = value
    }

    // The endless lists' load-more handler (scroll.ScrollListener.onLoadMore).
    override fun invoke() = loadContent()

    fun loadContent() {
        // Only 16 and 17 are checked; every other type is treated as a YouTubeFragment.
        // 16 (Google Photos) and else (YouTube) wait in TaggedDelegateKinds.kt (src/unbuilt) with their screens.
        when (type) {
            17 -> {
                val fragment = delegate as ImageOnlineFragment
                val binding = fragment.binding
                val task = ImageOnlineTask(fragment, 1)
                binding.root.post(task)
                fragment.viewModel.search("Hello", true)
            }
        }
    }
}
