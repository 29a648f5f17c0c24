/*
 * A fixed-capacity LIFO pool over an array. Slots 0 to size - 1 hold pooled objects. release and
 * push append at size, and acquire takes from the top.
 */
package pool

import androidx.core.util.Pools

/**
 * Simple pool implementation based on an array for internal storage. Not thread-safe!
 */
public open class ObjectPool<T : Any> : Pools.Pool<T> {
    val items: Array<Any?>
    /**
     * Count of pooled objects; slots at or above it are null.
     */
    var size: Int = 0

    constructor() : super() {
        // Without an argument, the pool holds up to 256 objects.
        items = arrayOfNulls<Any>(256)
    }

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Unlike release, push does no duplicate check and silently drops the object when the pool is
     * full.
     */
    open fun push(o: T) {
        if (size < items.size) {
            items[size++] = o
        }
    }

    override fun release(instance: T): Boolean {
        var inPool = false
        // The scan compares identity (===), not equals, and costs time in proportion to size.
        for (i in 0 until size) {
            if (items[i] === instance) {
                inPool = true
                break
            }
        }
        // Releasing an object that is already pooled throws IllegalStateException.
        check(!inPool) { "Already in the pool!" }

        if (size < items.size) {
            items[size++] = instance
            return true
        }
        // Returns false when full, so the caller still owns the instance.
        return false
    }

    /**
     * Returns the most recently pooled object, or null when empty.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledItemIndex = size - 1
            val item = items[lastPooledItemIndex] as T
            // Nulling the slot keeps the pool from holding a reference to an object it has handed
            // out.
            items[lastPooledItemIndex] = null
            size--
            return item
        }
        return null
    }
}
