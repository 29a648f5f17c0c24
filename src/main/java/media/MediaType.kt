package media

/** What a MediaItem holds; it decides how the item is cast. */
enum class MediaType { AUDIO, IMAGE, VIDEO }
