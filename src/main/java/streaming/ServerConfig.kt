/*
 * Wraps a CIO server on a fixed port. start() builds the routes through MultiActionCallback,
 * giving it the shared frame flow and the last frame. publish() updates both, and stop() suspends
 * until the stored continuation is resumed.
 */
package streaming

import app.callbacks.MiscLambda
import app.tvremote.actions.MultiActionCallback
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.applicationEnvironment
import io.ktor.server.engine.connector
import io.ktor.server.engine.embeddedServer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The phone's MJPEG server: ktor's CIO engine on every address at port, set up by MultiActionCallback's server
 * branch. The frames handed to publish() go to each client of /stream.mjpeg; "/" is a page that shows the stream.
 */
class ServerConfig(private val port: Int) {
    /**
     * Page bodies keyed by request path.
     */
    val httpServerFiles = mapOf("/" to "<html><body style=\"margin:0;background:#000\"><img src=\"stream.mjpeg\" style=\"width:100%\"></body></html>")
    /** The connected clients (address -> since when), emptied when the server stops. */
    val clientData = ConcurrentHashMap<String, Long>()
    /** Who waits for the server to stop. */
    val stopDeferred = AtomicReference<CancellableContinuation<Unit>?>()
    /**
     * A single extra slot that drops the oldest frame means emit never suspends, so a slow client
     * misses frames instead of stalling publish.
     */
    private val mjpegSharedFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Holds only the JPEG bytes of the newest frame, without its number.
     */
    private val lastJPEG = AtomicReference<Any>()
    private var server: EmbeddedServer<*, *>? = null

    fun start() {
        val setUp = MultiActionCallback(this, 3, mjpegSharedFlow, lastJPEG)
        val engineConfig = MiscLambda(2)
        server = embeddedServer(CIO, applicationEnvironment(), {
            // this@ServerConfig is needed because the connector block has its own port property.
            connector { port = this@ServerConfig.port }
            // Applied after the connector, so engineConfig sees the port already set.
            engineConfig(this)
        }) { setUp(this) }.start(wait = false)
    }

    /** A numbered JPEG frame: kept for clients that come later, sent to those connected. */
    suspend fun publish(chunk: Pair<Long, ByteArray>) {
        lastJPEG.set(chunk.second)
        mjpegSharedFlow.emit(chunk)
    }

    /**
     * stop() returns only when the continuation stored in stopDeferred is resumed.
     */
    suspend fun stop() = suspendCancellableCoroutine<Unit> {
        stopDeferred.set(it)
        // Allows a 100 ms grace period and a 500 ms hard timeout.
        server?.stop(100, 500)
    }
}
