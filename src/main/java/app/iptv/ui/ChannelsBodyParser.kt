/*
 * Turns a Retrofit response body into M3U channel items. It returns an empty list when the body is
 * null or M3UParser throws; failures are printed, never rethrown.
 */
package app.iptv.ui

import app.iptv.parser.M3UParser
import solmenia.app.tvremote.model.M3UItem
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.InputStream
import java.util.ArrayList

class ChannelsBodyParser(private val response: Response<ResponseBody>) {

    fun parse(): ArrayList<M3UItem> {
        var parse = ArrayList<M3UItem>()
        if (response.body() != null) {
            try {
                val inputStream: InputStream = response.body()!!.byteStream()
                parse = M3UParser.parse(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return parse
    }
}
