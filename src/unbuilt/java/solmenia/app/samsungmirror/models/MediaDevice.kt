/*
 * Subclass of MediaItem that overrides name, path, thumbnailPath and itemType and passes them to
 * the parent constructor, adding optional duration and videoSize strings.
 */
package solmenia.app.samsungmirror.models

import i.b.a.e.b_2

data class MediaDevice(
    override val name: String?,
    override val path: String,
    override val thumbnailPath: String?,
    val duration: String?,
    val videoSize: String?,
    override val itemType: b_2
) : MediaItem(name, path, thumbnailPath, itemType) {

}
