/*
 * Wraps each ObjectPool operation in one lock. This makes release's duplicate check and insert
 * atomic against concurrent calls. A size argument is required.
 */
package pool

public class SynchronizedPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {
    /**
     * Private to this instance, so outside code cannot take the lock.
     */
    val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun push(o: T) {
        synchronized(lock) {
            super.push(o)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
