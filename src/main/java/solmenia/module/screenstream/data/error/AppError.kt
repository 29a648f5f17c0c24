/*
 * An error carries only a message string, and AppErrorKind holds one shared instance for unhandled
 * coroutine failures.
 */
package solmenia.module.screenstream.data.error

/** A failure of the mirroring service, kept by AppService (its error notification). */
open class AppError(val message: String)

object AppErrorKind {
    /** A coroutine of the service failed where nothing handles it. */
    @JvmField
    val Unexpected = AppError("Unexpected")
}
