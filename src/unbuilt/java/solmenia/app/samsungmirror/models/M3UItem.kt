/*
 * One playlist entry with title, stream URL and an optional logo URL.
 */
package solmenia.app.samsungmirror.models

data class M3UItem(
    val title: String,
    val url: String,
    val logoUrl: String?
)
