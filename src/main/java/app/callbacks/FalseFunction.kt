package app.callbacks

import kotlin.jvm.internal.Lambda

// Zero-argument function that always yields false.
object FalseFunction : Lambda<Boolean>(0), Function0<Boolean> {
    /**
     * The arity 0 given to Lambda matches Function0's zero arguments.
     */
    override fun invoke(): Boolean = false
}
