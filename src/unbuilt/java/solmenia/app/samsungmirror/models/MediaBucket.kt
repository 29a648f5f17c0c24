/*
 * Groups media under an id, with an optional name, a cover image path, an item count and a b_2
 * type.
 */
package solmenia.app.samsungmirror.models

import i.b.a.e.b_2

data class MediaBucket(val id: String, val name: String?, val coverImagePath: String, val mediaCount: Int, val itemType: b_2)
