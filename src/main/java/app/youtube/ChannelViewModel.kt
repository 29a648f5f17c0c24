/*
 * Holds one result row's observable values, filled from a YTVideoItem by bind.
 */
package app.youtube

import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.YTVideoItem

/** One row of the YouTube results (MediaItemBinding): the video's title, its channel and its thumbnail. */
class ChannelViewModel {
    @JvmField val title = MutableLiveData<String>()
    @JvmField val subtitle = MutableLiveData<String>()
    @JvmField val imageUrl = MutableLiveData<String>()

    /**
     * Sets each LiveData's value directly, which LiveData allows only on the main thread.
     */
    fun bind(item: YTVideoItem) {
        title.value = item.title
        subtitle.value = item.channelTitle
        imageUrl.value = item.thumbnailURL
    }
}
