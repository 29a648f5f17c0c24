@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * Wraps a downstream collector; kind picks the behaviour of emit, and the meaning and type of
 * context and delegate depend on it.
 */
class CollectorWrapper : FlowCollector<Any?> {
    val kind: Int
    val context: Any?
    val delegate: Any?

    constructor(kind: Int, delegate: Any?, context: Any?) {
        this.kind = kind
        this.delegate = delegate
        this.context = context
    }

    /**
     * Kind 3: context records whether START has already been sent.
     */
    constructor(context: Ref.BooleanRef, delegate: FlowCollector<Any?>) : this(3, delegate, context)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: an exception thrown by the downstream collector is stored in the ref
                // before rethrowing.
                val exceptionRef = context as Ref.ObjectRef<Any?>
                try {
                    return (delegate as FlowCollector<Any?>).emit(value)
                } catch (t: Throwable) {
                    // remember that the failure came from downstream before rethrowing
                    exceptionRef.element = t
                    throw t
                }
            }
            1 -> {
                // Kind 1: the first value that matches is stored, and AbortFlowException stops the
                // upstream flow. Passing this lets the owner tell its own abort apart from others.
                if ((delegate as suspend (Any?) -> Boolean)(value)) {
                    (context as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            2 -> {
                (context as suspend (Any?) -> Any?)(value)
                return (delegate as FlowCollector<Any?>).emit(value)
            }
            3 -> {
                val castValue = (value as Number).toInt()
                val startedRef = context as Ref.BooleanRef
                // Only the first positive count sends START; later counts, zero and negatives send
                // nothing.
                if (castValue > 0 && !startedRef.element) {
                    startedRef.element = true
                    return (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
                }
            }
            4 -> {
                val castValue = value as Bitmap
                val stream = context as ByteArrayOutputStream
                // The stream is reused, so it is cleared first; otherwise each frame would be
                // appended to the previous ones.
                stream.reset()
                castValue.compress(Bitmap.CompressFormat.JPEG, 60, stream)
                val byteArray = stream.toByteArray()
                return (delegate as FlowCollector<Any?>).emit(byteArray)
            }
            else -> {
                // incrementAndGet numbers the chunks from 1, and the numbering keeps counting
                // across calls.
                val index = (context as AtomicLong).incrementAndGet()
                return (delegate as FlowCollector<Any?>).emit(Pair(index, value as ByteArray))
            }
        }
    }
}
