package app.ui

import android.app.AlertDialog
import android.content.Context
import solmenia.app.tvremote.R
import app.callbacks.DialogCancelListener
import solmenia.app.tvremote.helper.NDKNativeKeyHelper
import com.google.api.services.youtube.model.SearchResult
import solmenia.app.tvremote.model.YTVideoItem

class DialogHelper {

    companion object {
        /**
         * Keeps only results whose kind is a video, in iteration order. An empty iterator prints a
         * notice and gives an empty list.
         */
        fun parseVideoResults(videoResults: Iterator<SearchResult>): ArrayList<YTVideoItem> {
            val items = arrayListOf<YTVideoItem>()
            if (!videoResults.hasNext()) {
                println(" There aren't any results for your query.")
            }

            while (videoResults.hasNext()) {
                val singleVideo = videoResults.next()
                if (singleVideo.id.kind == "youtube#video") {
                    val thumbnail = singleVideo.snippet.thumbnails.medium
                    items.add(
                        YTVideoItem(
                            singleVideo.id.videoId,
                            singleVideo.snippet.title,
                            singleVideo.snippet.channelTitle,
                            thumbnail.url
                        )
                    )
                }
            }
            return items
        }

        /**
         * isCancelable only decides whether a Cancel button is added; the dialog itself is always
         * cancelable.
         */
        fun showDialog(
            context: Context,
            title: String?,
            message: String?,
            buttonTitle: String = context.getString(R.string.button_ok),
            isCancelable: Boolean = true,
            successCallback: (() -> Unit)? = null
        ) {
            val dialog = AlertDialog.Builder(context).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(true)
                setPositiveButton(buttonTitle, DialogClickListener(successCallback, 0))
                if (isCancelable) {
                    setNegativeButton(context.getString(R.string.button_cancel), DialogCancelListener(1))
                }
            }.create()
            dialog.show()
        }
    }

    @Synchronized
    fun getNdkKeyHelper(): NDKNativeKeyHelper {
        if (NDKNativeKeyHelper.instance == null) {
            NDKNativeKeyHelper.instance = NDKNativeKeyHelper()
        }
        return NDKNativeKeyHelper.instance!!
    }
}
