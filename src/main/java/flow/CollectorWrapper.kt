@file:Suppress("UNCHECKED_CAST")

package flow

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a downstream collector; kind picks the behaviour of emit, and the meaning and type of
 * context and delegate depend on it. The screen mirror's frames pass kind 4 (a Bitmap made JPEG) and
 * then the last kind (numbered). Kinds 0-3 were copies of kotlinx.coroutines' own collectors (catch,
 * first, onEach, sharing's START) that nothing constructs: dropped.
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

    override suspend fun emit(value: Any?) {
        when (kind) {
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
