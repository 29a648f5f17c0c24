// Stands in for Realm's io.realm.Realm (Realm is served but cannot run here: its bytecode transformer is a Gradle
// plug-in and its native library is built for Android only). It really stores and queries: the objects of a Realm are
// kept, with Java serialization, in the file its RealmConfiguration names in the app's files dir, so they survive a
// restart. An instance reads the file when it opens and again when a write transaction begins (transactions of all
// instances are serialized by one lock); commitTransaction writes the file.
package io.realm

import android.content.Context
import java.io.Closeable
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.locks.ReentrantLock

class Realm private constructor(private val configuration: RealmConfiguration) : Closeable {
    internal var objects: MutableList<RealmObject> = read()

    @Suppress("UNCHECKED_CAST")
    private fun read(): MutableList<RealmObject> {
        if (!configuration.file.exists()) return ArrayList()
        return ObjectInputStream(configuration.file.inputStream()).use { it.readObject() as MutableList<RealmObject> }
    }

    fun beginTransaction() {
        writeLock.lock()
        objects = read()
    }

    fun commitTransaction() {
        try {
            ObjectOutputStream(configuration.file.outputStream()).use { it.writeObject(ArrayList(objects)) }
        } finally {
            writeLock.unlock()
        }
    }

    internal fun checkInTransaction() =
        check(writeLock.isHeldByCurrentThread) { "Cannot modify managed objects outside of a write transaction." }

    fun <E : RealmObject> copyToRealm(obj: E): E {
        checkInTransaction()
        val copy = copyFromRealm(obj)
        objects.add(copy)
        return copy
    }

    fun <E : RealmObject> where(type: Class<E>) = RealmQuery(this, type)

    /**
     * A detached copy, made by a serialization round trip.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E : RealmObject> copyFromRealm(obj: E): E {
        val bytes = java.io.ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(obj) }
        return ObjectInputStream(bytes.toByteArray().inputStream()).use { it.readObject() as E }
    }

    override fun close() {
        // An open write transaction is cancelled: the file keeps its last committed state.
        if (writeLock.isHeldByCurrentThread) writeLock.unlock()
    }

    companion object {
        private val writeLock = ReentrantLock()
        internal lateinit var context: Context
        private var defaultConfiguration: RealmConfiguration? = null

        /**
         * Unlike Realm.init, sets no default configuration: getDefaultInstance throws until
         * setDefaultConfiguration is called.
         */
        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        /**
         * Each call opens a new instance that reads the file; Realm reuses one reference-counted
         * instance per thread.
         */
        @JvmStatic
        fun getDefaultInstance() = Realm(
            defaultConfiguration ?: throw IllegalStateException("Call Realm.setDefaultConfiguration() first")
        )
    }
}
