/*
 * A function object that takes nothing and does nothing, for places where a callback must be
 * supplied.
 */
package solmenia.app.samsungmirror.ui.activities

object DefaultCallback : () -> Unit {
    override fun invoke() {
    }
}
