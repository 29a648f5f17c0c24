/*
 * Scans a playlist line by line, carrying the last #EXTINF's title and logo until the next URL
 * line uses them and clears them.
 */
package app.iptv.parser

import solmenia.app.tvremote.model.M3UItem
import java.io.InputStream

/**
 * Reads an M3U playlist: each "#EXTINF:<duration> <attributes>,<title>" line names the stream URL on the next line
 * that is neither blank nor a comment; its tvg-logo attribute is the channel's logo. A URL without an #EXTINF line is
 * titled with itself.
 */
object M3UParser {
    private val logoAttribute = Regex("tvg-logo=\"([^\"]*)\"")

    fun parse(inputStream: InputStream): ArrayList<M3UItem> {
        val items = ArrayList<M3UItem>()
        var title: String? = null
        var logoUrl: String? = null
        // forEachLine closes the reader, and with it the stream, when done.
        inputStream.bufferedReader().forEachLine { raw ->
            val line = raw.trim()
            if (line.startsWith("#EXTINF")) {
                // The title follows the first comma after the attributes, whose quoted values may hold commas.
                title = line.substring(line.indexOf(',', line.lastIndexOf('"') + 1) + 1).trim()
                logoUrl = logoAttribute.find(line)?.groupValues?.get(1)?.ifEmpty { null }
            } else if (line.isNotEmpty() && !line.startsWith("#")) {
                items.add(M3UItem(title ?: line, line, logoUrl))
                title = null
                logoUrl = null
            }
        }
        return items
    }
}
