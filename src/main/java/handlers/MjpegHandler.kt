/*
 * Installs Ktor routes. A GET route for each entry of httpServerFiles answers with its HTML
 * string, and the stream route writes frames for as long as the connection lasts. clientData
 * records each stream client, keyed by address and port, with its start time while its response
 * runs.
 */
package handlers

import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.server.plugins.origin
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The MJPEG server's routes: each page of files, and /stream.mjpeg, which sends the last frame and then each new
 * one as a part (boundary, headers, the JPEG) of a multipart/x-mixed-replace answer until the client or the server
 * goes.
 */
class MjpegHandler(
    private val httpServerFiles: Map<String, String>,
    private val clientData: ConcurrentHashMap<String, Long>,
    private val contentType: ContentType,
    private val mjpegSharedFlow: SharedFlow<Any?>,
    private val bodyBoundary: ByteArray,
    private val lastJPEG: AtomicReference<Any>,
    private val utfContentType: ByteArray,
    private val newLine: ByteArray
) : (Routing) -> Unit {
    override fun invoke(routing: Routing) {
        // Keys are request paths and values are the page text, served as text/html.
        for ((path, page) in httpServerFiles) {
            routing.get(path) { call.respondText(page, ContentType.Text.Html) }
        }
        routing.get("/stream.mjpeg") {
            // Keying by address and port means two streams from one host count as two clients.
            val client = call.request.origin.remoteAddress + ":" + call.request.origin.remotePort
            clientData[client] = System.currentTimeMillis()
            try {
                call.respond(object : OutgoingContent.WriteChannelContent() {
                    override val contentType = this@MjpegHandler.contentType

                    override suspend fun writeTo(channel: ByteWriteChannel) {
                        (lastJPEG.get() as ByteArray?)?.let { writeFrame(channel, it) }
                        // SharedFlow.collect never completes on its own, so this loop ends only
                        // when a write fails or the coroutine is cancelled. Each item must be a
                        // Pair whose second element is the JPEG bytes; anything else throws and
                        // ends this stream.
                        mjpegSharedFlow.collect { writeFrame(channel, (it as Pair<*, *>).second as ByteArray) }
                    }
                })
            } finally {
                // Runs on a normal end, an error or a cancellation alike, so the client's entry
                // never outlives its stream.
                clientData.remove(client)
            }
        }
    }

    /**
     * Writes one part: the boundary bytes, the header bytes, the JPEG's size as decimal text
     * (48213 for a 48213-byte frame), two newLines ending the headers, the JPEG, and one newLine.
     * flush sends each frame at once instead of when the buffer fills.
     */
    private suspend fun writeFrame(channel: ByteWriteChannel, jpeg: ByteArray) {
        channel.writeFully(bodyBoundary)
        channel.writeFully(utfContentType)
        channel.writeFully(jpeg.size.toString().toByteArray())
        channel.writeFully(newLine)
        channel.writeFully(newLine)
        channel.writeFully(jpeg)
        channel.writeFully(newLine)
        channel.flush()
    }
}
