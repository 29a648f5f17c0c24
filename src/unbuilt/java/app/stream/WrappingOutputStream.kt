/*
 * Adapts three kinds of sink to OutputStream. Depending on the constructor used, written bytes
 * update a Signature, go to a FileOutputStream, or are appended to a Buffer.
 */
package app.stream

import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.Signature
import java.security.SignatureException

import buffer.Buffer

class WrappingOutputStream : OutputStream {

    // 0 feeds a Signature (set through sink), 1 wraps a FileOutputStream, 2 writes into a Buffer.
    @JvmField
    val mode: Int

    /**
     * The no-argument constructor leaves this null, so it must be set to a Signature before any
     * write or the cast fails.
     */
    @JvmField
    var sink: Any? = null

    constructor() : super() {
        mode = 0
    }

    constructor(fos: FileOutputStream) : super() {
        mode = 1
        sink = fos
    }

    constructor(sink: Buffer) : super() {
        mode = 2
        this.sink = sink
    }

    /**
     * Closing never closes a file or buffer sink; whoever owns the FileOutputStream must close it.
     */
    override fun close() {
        when (mode) {
            1, 2 -> {}
            else -> super.close()
        }
    }

    override fun flush() {
        when (mode) {
            1 -> (sink as FileOutputStream).flush()
            2 -> {}
            else -> super.flush()
        }
    }

    override fun write(b: Int) {
        when (mode) {
            0 -> try {
                (sink as Signature).update(b.toByte())
            } catch (e: SignatureException) {
                // The SignatureException becomes an IOException carrying only its message, so
                // callers see the usual stream exception type.
                throw IOException(e.message)
            }
            1 -> (sink as FileOutputStream).write(b)
            else -> (sink as Buffer).writeByte(b)
        }
    }

    /**
     * In mode 2 the whole-array write uses OutputStream's default, which calls the three-argument
     * write and so reaches Buffer.write.
     */
    override fun write(b: ByteArray) {
        when (mode) {
            0 -> try {
                (sink as Signature).update(b)
            } catch (e: SignatureException) {
                throw IOException(e.message)
            }
            1 -> (sink as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        when (mode) {
            0 -> try {
                (sink as Signature).update(b, off, len)
            } catch (e: SignatureException) {
                throw IOException(e.message)
            }
            1 -> (sink as FileOutputStream).write(b, off, len)
            else -> (sink as Buffer).write(b, off, len)
        }
    }

    override fun toString(): String {
        return when (mode) {
            // The template inserts the sink's own string, followed by the literal text
            // .outputStream().
            2 -> "$sink.outputStream()"
            else -> super.toString()
        }
    }

    companion object {
        private fun dispose() {}
        private fun clearState() {}
        private fun rewind() {}
    }
}
