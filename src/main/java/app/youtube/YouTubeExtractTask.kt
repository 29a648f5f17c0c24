/*
 * Each execute call starts one new thread for the extraction. That thread passes its result to the
 * main thread through a posted DispatchTask, which reads it from a shared Ref holder.
 */
package app.youtube

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import com.kaopiz.kprogresshud.KProgressHUD
import java.net.URL
import kotlin.jvm.internal.Ref
import solmenia.app.tvremote.model.YTVideoItem
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment

/**
 * Finds a video's stream off the main thread: its watch page's player response (ytInitialPlayerResponse) lists the
 * streaming formats; of those with both picture and sound ("formats") and a plain URL (an enciphered one has none), the
 * tallest is taken. DispatchTask kind 0 then closes the progress dialog and casts it (null: none found). The watch
 * page's origin is the system property SITE_URL_PROPERTY where it is set (the code's watch URL stays as it is).
 */
class YouTubeExtractTask(
    val context: Context,
    val fragment: YouTubeFragment,
    val dialog: KProgressHUD,
    val videoItem: YTVideoItem
) {
    fun execute(url: String) {
        // The holder is shared with DispatchTask and is filled before the post, so the main thread
        // reads the final value.
        val streamUrl = Ref.ObjectRef<String?>()
        Thread {
            streamUrl.element = try {
                extract(url)
            } catch (e: Exception) {
                // No page, or no player response in it: no stream (DispatchTask logs the failure).
                null
            }
            // Posts on success and failure alike. The Handler on the main looper runs DispatchTask
            // there.
            Handler(Looper.getMainLooper()).post(DispatchTask(dialog, fragment, streamUrl, videoItem, 0))
        }.start()
    }

    private fun extract(url: String): String? {
        // With the property unset, the url is fetched as given. When it is set, every occurrence
        // of YOUTUBE_URL in url is replaced by the property's value.
        val site = System.getProperty(SITE_URL_PROPERTY)
        val page = URL(if (site != null) url.replace(YOUTUBE_URL, site) else url).readText()
        // The lazy .+? takes the shortest object followed by ';' and then 'var ' or '</script>'.
        // The whole match must lie on one line, since '.' skips line breaks.
        val player = Regex("ytInitialPlayerResponse\\s*=\\s*(\\{.+?\\});\\s*(?:var\\s|</script>)").find(page)
            ?: return null
        // A missing streamingData or formats gives null. Malformed JSON throws into execute's
        // catch.
        val formats = JsonParser.parseString(player.groupValues[1]).asJsonObject
            .getAsJsonObject("streamingData")?.getAsJsonArray("formats") ?: return null
        // A format without a height counts as 0. Example: url-bearing formats of height 360 and
        // 720 give the 720 one's url. If none has a url, the result is null.
        return formats.map { it.asJsonObject }.filter { it.has("url") }
            .maxByOrNull { it.get("height")?.asInt ?: 0 }?.get("url")?.asString
    }

    companion object {
        const val SITE_URL_PROPERTY = "youtube.siteUrl"
        const val YOUTUBE_URL = "https://www.youtube.com/"
    }
}
