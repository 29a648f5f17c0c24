/*
 * Plays one of several unrelated roles, chosen by the constructor and recorded in mode. Mode 0
 * watches connectivity and mode 2 is a logger factory. Mode 3 writes protobuf extension fields and
 * mode 4 compares type constructors. The int constructor with any mode but 2 makes a request
 * tracker. The fields primary, secondary and flag mean something different in each role. Every
 * method casts them for its own role, so calling a method on an instance of another role fails
 * with a ClassCastException.
 */
package app.media

import android.content.Context
import android.os.Build

import androidx.datastore.preferences.protobuf.h0_2

import app.support.TaggedDelegate

import connectivity.NetworkCallbackMonitor

import descriptors.CallableDescriptor
import descriptors.TypeParameterDescriptor

import equivalence.CallablePairMatcher
import equivalence.DescriptorEquivalence

import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue

import logqueue.QueuedLogger

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

import proto.CodedOutput
import proto.ExtensionFields
import proto.ExtensionHolder
import proto.ExtensionInfo
import proto.FieldType
import proto.JavaType
import proto.LazyEntryIterator
import proto.Message

import request.Request

import supplier.MemoizingSupplier

import typecheck.TypeConstructorEquality

import types.TypeConstructor

import util.CollectionUtils

class ManagerRegistry : TypeConstructorEquality, ILoggerFactory {

    // Selects which role this instance plays; the fields below are shared by all roles.
    @JvmField
    val mode: Int

    /**
     * Mode 0 holds the connectivity monitor, 2 the loggers keyed by name, 3 the extension entry
     * iterator and 4 the first callable; other int modes hold the weak set of tracked requests.
     */
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * Passed to each new logger in mode 2, selects message-set wire format in mode 3, is the
     * allowCopies argument in mode 4, and means paused for request tracking.
     */
    @JvmField
    var flag: Boolean = false

    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            2 -> {
                flag = false
                primary = HashMap<String, QueuedLogger>()
                secondary = LinkedBlockingQueue<Any>()
            }
            else -> {
                // Tracked requests are held weakly, so one dropped elsewhere leaves the set by
                // itself; requests kept back while paused stay strongly reachable.
                primary = Collections.newSetFromMap(WeakHashMap<Request, Boolean>())
                secondary = HashSet<Request>()
            }
        }
    }

    constructor(first: CallableDescriptor, second: CallableDescriptor, allowCopies: Boolean) {
        mode = 4
        flag = allowCopies
        primary = first
        secondary = second
    }

    constructor(context: Context) {
        mode = 0
        secondary = HashSet<Any>()
        val contextSupplier = TaggedDelegate(context, 11)
        val memoized = MemoizingSupplier(contextSupplier)
        val listener = ConnectivityChangeListener(this)
        // API 24 and later use NetworkCallbackMonitor, older versions LegacyConnectivityMonitor;
        // both get the same supplier and a listener that reports back to this instance.
        primary = if (Build.VERSION.SDK_INT >= 24) {
            NetworkCallbackMonitor(memoized, listener)
        } else {
            LegacyConnectivityMonitor(context, memoized, listener)
        }
    }

    constructor(holder: ExtensionHolder) {
        mode = 3
        val extensions = holder.extensions
        val hasLazyField = extensions.hasLazyField
        val fields = extensions.fields
        val iterator: Iterator<*>
        // The first entry is loaded into secondary here, and an empty map leaves it null, so
        // writeUntil writes nothing.
        if (hasLazyField) {
            val source = (fields.entries as h0_2).iterator()
            val lazyIterator = LazyEntryIterator()
            iterator = lazyIterator
            lazyIterator.source = source
        } else {
            iterator = (fields.entries as h0_2).iterator()
        }
        primary = iterator
        if (iterator.hasNext()) {
            secondary = iterator.next() as Map.Entry<*, *>
        }
        flag = false
    }

    /**
     * Identical constructors match at once. Otherwise only two type parameters can match, judged
     * with flag and a matcher over the two stored callables; any other pair is unequal.
     */
    override fun areEqual(first: TypeConstructor, second: TypeConstructor): Boolean {
        val firstOwner = primary as CallableDescriptor
        val secondOwner = secondary as CallableDescriptor
        val result: Boolean
        if (first == second) {
            result = true
        } else {
            val firstClassifier = first.getClassifier()
            val secondClassifier = second.getClassifier()
            result = if (firstClassifier is TypeParameterDescriptor && secondClassifier is TypeParameterDescriptor) {
                val matcher = CallablePairMatcher(firstOwner, secondOwner)
                DescriptorEquivalence.areTypeParametersEquivalent(firstClassifier, secondClassifier, flag, matcher)
            } else {
                false
            }
        }
        return result
    }

    /**
     * Synchronized so threads asking for the same name share one QueuedLogger; each new logger
     * gets the shared queue and flag's value at creation.
     */
    @Synchronized
    override fun getLogger(name: String): Logger {
        @Suppress("UNCHECKED_CAST")
        val loggers = primary as HashMap<String, QueuedLogger>
        var logger = loggers[name]
        if (logger == null) {
            @Suppress("UNCHECKED_CAST")
            logger = QueuedLogger(name, secondary as LinkedBlockingQueue<Any>, flag)
            loggers[name] = logger
        }
        return logger
    }

    /**
     * Both sets are always purged, because the HashSet removal runs before the && check. The
     * request is cleared only if either set held it. Null returns true, and a request in neither
     * set returns false.
     */
    fun clearAndRemove(request: Request?): Boolean {
        var removed = true
        if (request == null) {
            return true
        }
        @Suppress("UNCHECKED_CAST")
        val wasTracked = (primary as MutableSet<Request>).remove(request)
        @Suppress("UNCHECKED_CAST")
        if (!(secondary as HashSet<Request>).remove(request) && !wasTracked) {
            removed = false
        }
        if (removed) {
            request.clear()
        }
        return removed
    }

    fun restartRequests() {
        @Suppress("UNCHECKED_CAST")
        for (request in CollectionUtils.snapshot(primary as Set<Request>)) {
            // Only requests still running are touched: each is cleared, then begun again at once
            // when flag is false, or kept in secondary when it is true.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear()
                if (!flag) {
                    request.begin()
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                (secondary as HashSet<Request>).add(request)
            }
        }
    }

    // Writes the pending extension fields whose numbers are below the given end.
    fun writeUntil(end: Int, output: CodedOutput) {
        // Stops at the first entry at or past end and leaves it in secondary for the next call;
        // with entries 5, 7, 12 and end 10, fields 5 and 7 are written.
        while (true) {
            val next = secondary as Map.Entry<*, *>?
            if (next == null || (next.key as ExtensionInfo).number >= end) {
                return
            }
            val descriptor = (secondary as Map.Entry<*, *>).key as ExtensionInfo
            val messageSetWireFormat = flag
            var size = 0
            // A single message in message-set format is written as a group item: start group 1,
            // the field number as field 2, the message as field 3, then end group 1.
            if (messageSetWireFormat && descriptor.type.javaType == JavaType.MESSAGE && !descriptor.isRepeated) {
                val value = (secondary as Map.Entry<*, *>).value as Message
                output.writeTag(1, 3)
                output.writeTag(2, 0)
                output.writeUInt32NoTag(descriptor.number)
                output.writeMessage(3, value)
                output.writeTag(1, 4)
            } else {
                val value = (secondary as Map.Entry<*, *>).value
                val type = descriptor.type
                val repeated = descriptor.isRepeated
                val number = descriptor.number
                if (repeated) {
                    val list = value as List<*>
                    // Packed fields write one length-delimited tag, then the summed element sizes,
                    // then the bare elements; sizes 1, 2, 1 give length 4.
                    if (descriptor.isPacked) {
                        output.writeTag(number, 2)
                        for (element in list) {
                            size += ExtensionFields.computeElementSize(type, element)
                        }
                        output.writeUInt32NoTag(size)
                        for (element in list) {
                            ExtensionFields.writeElement(output, type, element)
                        }
                    } else {
                        for (element in list) {
                            if (type == FieldType.GROUP) {
                                val message = element as Message
                                output.writeTag(number, 3)
                                message.writeTo(output)
                                output.writeTag(number, 4)
                                continue
                            }
                            output.writeTag(number, type.wireType)
                            ExtensionFields.writeElement(output, type, element)
                        }
                    }
                } else if (type == FieldType.GROUP) {
                    val message = value as Message
                    output.writeTag(number, 3)
                    message.writeTo(output)
                    output.writeTag(number, 4)
                } else {
                    output.writeTag(number, type.wireType)
                    ExtensionFields.writeElement(output, type, value)
                }
            }
            // Advances to the next entry; null ends the loop on the next pass.
            val iterator = primary as Iterator<*>
            secondary = if (iterator.hasNext()) iterator.next() as Map.Entry<*, *> else null
        }
    }

    override fun toString(): String {
        return when (mode) {
            1 -> super.toString() + "{numRequests=" + (primary as Set<*>).size + ", isPaused=" + flag + "}"
            else -> super.toString()
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ManagerRegistry? = null

        /**
         * The double-checked lock on the volatile field builds one instance from the application
         * context, so the singleton holds no shorter-lived context.
         */
        @JvmStatic
        fun getInstance(context: Context): ManagerRegistry {
            if (instance == null) {
                synchronized(ManagerRegistry::class.java) {
                    if (instance == null) {
                        instance = ManagerRegistry(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
