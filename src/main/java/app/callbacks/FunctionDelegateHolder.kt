/*
 * Reports the shared FalseFunction object as its function delegate, so every
 * FunctionDelegateHolder equals every other one, all share that object's hash code, and any other
 * type compares unequal.
 */
package app.callbacks

import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateHolder :
        FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        val other2 = other as? FunctionDelegateHolder ?: return false

        val left = this.getFunctionDelegate()
        val right = other2.getFunctionDelegate()

        return if (other2 is FunctionAdapter) {
            left == right
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return FalseFunction
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
