/*
 * Adapts a Kotlin function to a lifecycle Observer: each emitted value is handed to the callback,
 * and the wrapper exposes that callback as its function delegate so that equals and hashCode
 * depend on the wrapped function rather than on the wrapper instance. Every method branches on
 * mode, but each branch, numbered or else, yields the same result, so two wrappers over one
 * callback behave identically and compare equal whatever their modes.
 */
package app.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * mode accepts any Int; values outside 0 to 18, such as -1 or 42, reach the else branches and act
 * exactly like 0.
 */
class ObserverWrapper<T>(
        val mode: Int,
        val callback: (T) -> Any?
) : Observer<T>, FunctionAdapter {

    /**
     * Returns the callback object itself; equals compares it with the other observer's delegate
     * and hashCode hashes it.
     */
    override fun getFunctionDelegate(): kotlin.Function<*> {
        // No branch returns anything but callback, and callback is a val, so the delegate never
        // changes over the wrapper's life.
        return when (mode) {
            0 -> callback
            1 -> callback
            2 -> callback
            3 -> callback
            4 -> callback
            5 -> callback
            6 -> callback
            7 -> callback
            8 -> callback
            9 -> callback
            10 -> callback
            11 -> callback
            12 -> callback
            13 -> callback
            14 -> callback
            15 -> callback
            16 -> callback
            17 -> callback
            18 -> callback
            else -> callback
        }
    }

    /**
     * The callback's return value is discarded, and a null value, possible when T is nullable, is
     * passed on unchanged.
     */
    override fun onChanged(w: T) {
        when (mode) {
            // Any mode, numbered or not, invokes the callback exactly once with the value.
            0 -> callback.invoke(w)
            1 -> callback.invoke(w)
            2 -> callback.invoke(w)
            3 -> callback.invoke(w)
            4 -> callback.invoke(w)
            5 -> callback.invoke(w)
            6 -> callback.invoke(w)
            7 -> callback.invoke(w)
            8 -> callback.invoke(w)
            9 -> callback.invoke(w)
            10 -> callback.invoke(w)
            11 -> callback.invoke(w)
            12 -> callback.invoke(w)
            13 -> callback.invoke(w)
            14 -> callback.invoke(w)
            15 -> callback.invoke(w)
            16 -> callback.invoke(w)
            17 -> callback.invoke(w)
            18 -> callback.invoke(w)
            else -> callback.invoke(w)
        }
    }

    /**
     * Every mode hashes the callback: numbered modes reach it through getFunctionDelegate and else
     * reads it directly, so equal wrappers, which share a callback, also share a hash code.
     */
    override fun hashCode(): Int {
        return when (mode) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            2 -> getFunctionDelegate().hashCode()
            3 -> getFunctionDelegate().hashCode()
            4 -> getFunctionDelegate().hashCode()
            5 -> getFunctionDelegate().hashCode()
            6 -> getFunctionDelegate().hashCode()
            7 -> getFunctionDelegate().hashCode()
            8 -> getFunctionDelegate().hashCode()
            9 -> getFunctionDelegate().hashCode()
            10 -> getFunctionDelegate().hashCode()
            11 -> getFunctionDelegate().hashCode()
            12 -> getFunctionDelegate().hashCode()
            13 -> getFunctionDelegate().hashCode()
            14 -> getFunctionDelegate().hashCode()
            15 -> getFunctionDelegate().hashCode()
            16 -> getFunctionDelegate().hashCode()
            17 -> getFunctionDelegate().hashCode()
            18 -> getFunctionDelegate().hashCode()
            else -> callback.hashCode()
        }
    }

    /**
     * Accepts any object that is both an Observer and a FunctionAdapter, not only ObserverWrapper,
     * and compares delegates with ==, that is with the callback's own equals; a null argument
     * fails the type checks and gives false.
     */
    override fun equals(other: Any?): Boolean {
        return when (mode) {
            0 -> {
                // Example: ObserverWrapper(0, f) equals ObserverWrapper(7, f) because both
                // delegates are f; wrappers over distinct callbacks f and g are unequal unless
                // f.equals(g) holds.
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            1 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            2 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            3 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            4 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            5 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            6 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            7 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            8 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            9 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            10 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            11 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            12 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            13 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            14 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            15 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            16 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            17 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            18 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            else -> {
                // Reads callback directly, the same object getFunctionDelegate returns, so the
                // result matches the numbered branches.
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        callback == other.getFunctionDelegate()
            }
        }
    }
}
