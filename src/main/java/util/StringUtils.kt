/*
 * All four public names forward to substring, which cuts text from start up to the smaller of
 * limit and length. Example: limit 4, length 6, start 1 and text "abcdef" give min 4 and "bcd".
 */
package util

import kotlin.math.min

/**
 * The event names' cut: (limit, length, start, text, message) gives text.substring(start, min(limit, length)), where
 * length is the text's length. The code calls it under four names.
 */
object StringUtils {
    @JvmStatic
    fun substring(limit: Int, length: Int, start: Int, text: String, message: String): String {
        // Throws IndexOutOfBoundsException when start is negative, start exceeds the cut end, or
        // that end exceeds the text's length.
        val result = text.substring(start, min(limit, length))
        checkNotNull(result) { message }
        return result
    }

    @JvmStatic
    fun safeSubstring(limit: Int, length: Int, start: Int, text: String, message: String) = substring(limit, length, start, text, message)

    @JvmStatic
    fun truncate(limit: Int, length: Int, start: Int, text: String, message: String) = substring(limit, length, start, text, message)

    @JvmStatic
    fun slice(limit: Int, length: Int, start: Int, text: String, message: String) = substring(limit, length, start, text, message)
}
