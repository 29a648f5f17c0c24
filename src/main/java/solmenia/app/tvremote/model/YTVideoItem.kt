/*
 * Holds one video result's id, title, channel title and thumbnail URL.
 */
package solmenia.app.tvremote.model

data class YTVideoItem(
        var id: String,
        var title: String,
        var channelTitle: String,
        var thumbnailURL: String
)
