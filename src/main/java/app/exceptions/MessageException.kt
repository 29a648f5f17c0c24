/*
 * Defines an exception that can carry a message, an underlying cause, or both.
 */
package app.exceptions

class MessageException : Exception {
    constructor(message: String, code: Int) : super(message)
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
