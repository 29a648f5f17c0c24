// Parts of common/AnymoteSender.kt that nothing built constructs: the kinds that are copies of library internals (RxJava's
// error consumer and identity function, Play Billing's zzlk mapper, thrift protocol factories, datatransport, okio's
// ByteString helpers, an ads singleton). The anymote listener part (onData, onIoError) is built; these stay as they were.
package common

import android.content.Context

import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzlk
import com.google.anymote.common.ErrorListener
import com.google.anymote.device.MessageReceiver

import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

import k4.n_2
import k4.o_2

import org.apache.thrift.protocol.m_2

import s4.Q1_2
import s4.U1_2
import s4.a2_2

import app.ads.l_2

/**
 * Implements several small callbacks at once; [kind] selects the behaviour.
 */
class AnymoteSender(val kind: Int) : o_2, k4.a_2, k4.f_2, n_2, k4.d_2, org.apache.thrift.protocol.o_2,
    org.java_websocket.client.a_2, Q1_2, Transformer, MessageReceiver, ErrorListener, y0.d_2 {

    /**
     * Instances built this way always have kind 11.
     */
    constructor(storageManager: u6.o_2) : this(11) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    private fun consume(value: Any?) {}

    /**
     * Kind 5 ignores the value. Every other kind treats it as a Throwable and wraps it. A null is
     * replaced by a NullPointerException.
     */
    override fun accept(value: Any?) {
        // Only kind 5 is singled out. Kinds that have no other meaning for accept, such as 7, also
        // take the wrapping path.
        when (kind) {
            5 -> {}
            else -> {
                // The cast to Throwable? lets null through to the NullPointerException fallback
                // below, while any non-Throwable value throws ClassCastException here. With a
                // null, the message ends in the text null.
                val e = value as Throwable?
                a.a_2.C(
                    j4.d_2(
                        "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + e,
                        e ?: NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * Kind 7 returns the value unchanged. Other kinds require a zzlk, and the cast fails for
     * anything else.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            7 -> value
            else -> (value as zzlk).zzh()
        }
    }

    /**
     * This does nothing for every kind, and both arguments are ignored. f and run below are empty
     * in the same way.
     */
    override fun b(code: Int, serializable: Serializable?) {}

    /**
     * Returns a new a2_2 built with 16 on every call, whatever the kind.
     */
    override fun call(): U1_2 = a2_2(16)

    /**
     * The first check avoids locking once l_2.c is set. The re-check inside the lock keeps two
     * threads from creating separate instances.
     */
    fun getInstance(context: Context): l_2 {
        // getInstance ignores kind, and the lock it takes below is this AnymoteSender object.
        val current = l_2.c
        if (current != null) {
            return current
        }
        synchronized(this) {
            val existing = l_2.c
            if (existing != null) {
                return existing
            }
            // The new instance is stored before the lock is released. Any caller that then reaches
            // the re-check inside the lock returns it instead of creating another.
            val created = l_2(context)
            l_2.c = created
            return created
        }
    }

    override fun f() {}

    override fun getProtocol(transport: org.apache.thrift.transport.e_2?): m_2 {
        // Kind 12 builds b_2 with true. Every other kind builds c_2.
        return when (kind) {
            12 -> org.apache.thrift.protocol.b_2(transport, true)
            else -> org.apache.thrift.protocol.c_2(transport)
        }
    }


    override fun run() {}

    /**
     * Kind 3 throws and kind 6 rejects. Every other kind accepts.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            3 -> throw NullPointerException()
            6 -> false
            else -> true
        }
    }

    /**
     * Kinds other than 4, 5, 7 and 18 fall back to Any.toString, which gives the class name and a
     * hexadecimal hash code.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> "EmptyAction"
            5 -> "EmptyConsumer"
            7 -> "IdentityFunction"
            18 -> "REMOVE_FROZEN"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun decodeHex(hex: String): l7.j {
            // An odd length cannot split into character pairs.
            if (hex.length % 2 != 0) {
                // For example, a string of length 7 fails here, while length 6 gives a 3-byte
                // result.
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val position = index * 2
                // The first character of each pair gives the upper four bits and the second gives
                // the lower four. For example, parts 10 and 15 give 175.
                val high = m7.b_2.a(hex[position]) shl 4
                // toByte keeps the low eight bits, so the 175 from the example above is stored as
                // -81 in the signed ByteArray.
                bytes[index] = (m7.b_2.a(hex[position + 1]) + high).toByte()
            }
            return l7.j(bytes)
        }

        @JvmStatic
        fun encodeString(text: String): l7.j {
            val bytes = text.toByteArray(G6.a_2.a)
            val byteString = l7.j(bytes)
            byteString.c = text
            return byteString
        }

        @JvmStatic
        fun fromBytes(bytes: ByteArray): l7.j {
            // length is the whole array, so the range checked and copied below always runs from 0
            // to bytes.size. An empty array gives an empty copy.
            val length = bytes.size
            l7.b_2.e(bytes.size, 0, length)
            r7.d_2.w(length, bytes.size)
            // The bytes are copied, so later changes to the caller's array do not reach the
            // result.
            val copy = Arrays.copyOfRange(bytes, 0, length)
            return l7.j(copy)
        }
    }
}
