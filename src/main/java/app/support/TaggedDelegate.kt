package app.support

import app.imageonline.ImageOnlineTask
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment
import tasks.FragmentRunnable
import app.youtube.YouTubeUiTask
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment

/**
 * Lớp gộp nhiều triển khai nhỏ; [type] cho biết nhánh nào được dùng
 * và [delegate] giữ đối tượng tương ứng.
 * Built: the constructor (value, type) and loadContent's kinds 16 and 17 (the next page of the Google Photos grid, of the
 * image search grid) and else (of the YouTube list, YouTubeFragment's TaggedDelegate(this, 18)). The rest
 * stays in src/unbuilt (TaggedDelegateKinds.kt): the ad callbacks, and the library internals that nothing constructs.
 */
class TaggedDelegate {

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

    fun loadContent() {
        // Only 16 and 17 are checked; every other type is treated as a YouTubeFragment.
        when (type) {
            16 -> {
                val fragment = delegate as GooglePhotosFragment
                // The last page came without a next-page token: there is no more to load (asking without one would
                // fetch the first page again and append it).
                if (fragment.viewModel.pageToken == null) return
                val binding = fragment.binding
                val task = FragmentRunnable(fragment, 11)
                // post queues the task, so it runs after refresh has been started below.
                binding.recyclerView.post(task)
                fragment.viewModel.loadPhotos(true)
            }
            17 -> {
                val fragment = delegate as ImageOnlineFragment
                val binding = fragment.binding
                val task = ImageOnlineTask(fragment, 1)
                binding.root.post(task)
                fragment.viewModel.search("Hello", true)
            }
            else -> {
                val fragment = delegate as YouTubeFragment
                // The same rule as kind 16's for the last page of the YouTube search.
                if (fragment.viewModel.youTubeRepository.nextPageToken == null) return
                val binding = fragment.binding
                val task = YouTubeUiTask(fragment, 1)
                binding.rvBrowse.post(task)
                fragment.viewModel.search("Hello", true)
            }
        }
    }
}
