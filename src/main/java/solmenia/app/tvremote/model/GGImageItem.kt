/*
 * Holds one image result: a title, a link and a thumbnail item.
 */
package solmenia.app.tvremote.model

data class GGImageItem(val title: String, val link: String, val image: GGThumbnailItem)
