package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    // Context on the main looper's asynchronous handler, or null when it cannot be built.
    private val mainContext: HandlerContext? =
        runCatching { HandlerContext(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()

    /**
     * Returns an asynchronous [Handler] for [looper]: through `createAsync` on API 28+,
     * otherwise through the hidden constructor with a null callback and async set to true.
     */
    fun createAsyncHandler(looper: Looper): Handler = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            val create = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // Unlike the older branch, lookup or invocation failures here are not caught;
            // mainContext's runCatching turns them into a null context.
            create.invoke(null, looper) as Handler
        }
        else -> try {
            // On API levels below 28 the (Looper, Callback, boolean) constructor is looked up
            // reflectively.
            val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
            )
            // The null fills the callback slot, and true makes messages posted through this
            // handler asynchronous.
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(looper)
        }
    }
}
