/*
 * Holds one Logger-prefixed log tag, exposed to Java as a static field.
 */
package app.work.constraints

import androidx.work.Logger

object WorkConstraintsTags {
    @JvmField
    val tag: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
