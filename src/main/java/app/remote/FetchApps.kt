/*
 * Pull-parses the text that client.queryApps() returns. Each <app> element becomes a channel made
 * of its id attribute and its text, kept in document order.
 */
package app.remote

import android.util.Xml
import app.client.RokuClient
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import solmenia.app.tvremote.model.RokuChannel

/**
 * The Roku's channels, from its ECP list (GET query/apps: <apps><app id="12" ...>Netflix</app>...</apps>); null when
 * the TV does not answer with one.
 */
suspend fun fetchApps(client: RokuClient): List<RokuChannel>? = try {
    val parser = Xml.newPullParser()
    parser.setInput(StringReader(client.queryApps()))
    val channels = ArrayList<RokuChannel>()
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "app") {
            // An app with no id attribute gets a null id.
            channels.add(RokuChannel(parser.getAttributeValue(null, "id"), parser.nextText()))
        }
    }
    channels
} catch (e: Exception) {
    // Any failure, in the query or in the parse, gives null, never a partial list.
    null
}
