package app.callbacks

import io.reactivex.functions.Consumer

/**
 * An RxJava Consumer that hands each value to callback (every kind alike).
 */
class ConsumerAdapter(val kind: Int, val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback.invoke(value)
    }
}
