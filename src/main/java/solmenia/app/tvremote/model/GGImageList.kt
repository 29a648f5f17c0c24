/*
 * Wraps an ordered list of image items as one immutable value.
 */
package solmenia.app.tvremote.model

data class GGImageList(val items: List<GGImageItem>)
