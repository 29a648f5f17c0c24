/*
 * Builds one search request at construction and keeps it in searchList, so settings made on it
 * carry over between uses.
 */
package app.ui

import android.content.Context
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import solmenia.app.tvremote.helper.NDKNativeKeyHelper

/**
 * The YouTube Data API v3 search the YouTube screen pages through (YouTubeViewModel.search sets the query and the page):
 * videos only, with the fields parseVideoResults reads; nextPageToken is the page after the last one read. The API key
 * is the native keys' (NDKNativeKeyHelper); the service's root URL is the system property ROOT_URL_PROPERTY where it is
 * set, else YouTube's own.
 */
class YouTubeRepository(context: Context) {
    /**
     * Null means the first page. Nothing here sets it, so it changes only when a caller stores a
     * response's token.
     */
    var nextPageToken: String? = null

    /**
     * setFields limits responses to the listed paths. Any other field the results are read for
     * must be added here, or it arrives null.
     */
    val searchList: YouTube.Search.List? =
        YouTube.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
            .setApplicationName(context.packageName)
            .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, YouTube.DEFAULT_ROOT_URL))
            .build()
            .search().list(listOf("id", "snippet"))
            .setKey(NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getPassword())
            .setType(listOf("video"))
            .setFields("items(id/kind,id/videoId,snippet/title,snippet/channelTitle,snippet/thumbnails/medium/url),nextPageToken")

    companion object {
        // Read when each repository is built, so setting it later affects only repositories made
        // afterwards.
        const val ROOT_URL_PROPERTY = "youtube.rootUrl"
    }
}
