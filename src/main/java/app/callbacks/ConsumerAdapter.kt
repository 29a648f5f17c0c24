/*
 * Lets one lambda serve both RxJava subscriptions and Play services Task results. Every value goes
 * to callback unchanged, and whatever the lambda returns is dropped.
 */
package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer

/**
 * An RxJava Consumer, or a Task's success listener, that hands each value to callback (every kind alike).
 */
class ConsumerAdapter(val kind: Int, val callback: (Any?) -> Any?) : Consumer<Any?>, OnSuccessListener<Any?> {
    override fun accept(value: Any?) {
        callback.invoke(value)
    }

    override fun onSuccess(value: Any?) {
        callback.invoke(value)
    }
}
