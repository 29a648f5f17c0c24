/*
 * A single coroutine drains the command channel, so commands run strictly in order and the fields
 * below are changed by one consumer. Each command updates the capture request, the server and the
 * frame job, and then an effect reports the new state. Frames flow through three stages: screen
 * bitmaps, then JPEG bytes, then numbered chunks published to the server.
 */
package solmenia.module.screenstream.data.state

import android.content.Context
import android.content.Intent
import flow.CollectorWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import solmenia.app.mirror.service.ServiceMessage
import solmenia.app.tvremote.R
import solmenia.module.screenstream.data.state.AppStateMachine.Command
import standin.ScreenCapture
import streaming.ServerConfig
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs the commands in the order sent. While mirroring, the screen's frames are made JPEG (quality 60), numbered and
 * handed to the MJPEG server on the port R.integer.video_streaming_port.
 */
class AppStateMachineImpl(
    private val context: Context,
    private val onEffect: suspend (AppStateMachine.Effect) -> Unit
) : AppStateMachine {
    /**
     * A SupervisorJob keeps a failing frame job from cancelling the command loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * An unlimited buffer means trySend never drops a command while the channel is open.
     */
    private val commands = Channel<Command>(Channel.UNLIMITED)
    private var captureData: Intent? = null
    private var requestCapture = false
    private var server: ServerConfig? = null
    private var frames: Job? = null

    init {
        scope.launch {
            for (command in commands) {
                handle(command)
                // The message is built from whether a server exists and whether a capture request
                // is pending.
                onEffect(AppStateMachine.Effect(ServiceMessage(server != null, requestCapture)))
            }
        }
    }

    override fun sendEvent(command: Command, timeout: Long) {
        // A delayed command waits on its own coroutine and then joins the queue. Other commands
        // can run before it, and a zero or negative timeout enqueues at once.
        if (timeout > 0) scope.launch { delay(timeout); commands.send(command) } else commands.trySend(command)
    }

    private suspend fun handle(command: Command) {
        when (command) {
            // With no server, Resume asks for capture. With a server but no frame job (paused), it
            // restarts streaming from the saved capture data. If frames are already flowing, it
            // does nothing.
            Command.Resume -> if (server == null) requestCapture = true else if (frames == null) stream()
            is Command.Connect -> {
                requestCapture = false
                captureData = command.data
                server = ServerConfig(context.resources.getInteger(R.integer.video_streaming_port)).also { it.start() }
                stream()
            }
            Command.Pause -> {
                // Waiting for the job to end guarantees no publish runs after Pause returns.
                frames?.cancelAndJoin()
                frames = null
            }
            Command.Stop -> {
                frames?.cancelAndJoin()
                frames = null
                // The server stops before the field is cleared, so the next effect reports no
                // server.
                server?.stop()
                server = null
            }
            Command.Reset -> requestCapture = false
            Command.Mute -> Unit
        }
    }

    /**
     * Needs both server and captureData set. Connect sets both, and Resume calls this only when
     * the server exists.
     */
    private fun stream() {
        val server = server!!
        val bitmaps = ScreenCapture(context, captureData!!).frames
        // The output stream and the counter are created per call, so chunk numbering restarts at
        // every Resume after a Pause.
        val jpegs = flow<Any?> { bitmaps.collect(CollectorWrapper(4, this, ByteArrayOutputStream())) }
        val chunks = flow<Any?> { jpegs.collect(CollectorWrapper(5, this, AtomicLong())) }
        @Suppress("UNCHECKED_CAST")
        frames = scope.launch { chunks.collect { server.publish(it as Pair<Long, ByteArray>) } }
    }

    override suspend fun shutdown() {
        // Closing the channel first makes later trySend calls fail. Stop then runs on the caller's
        // coroutine, and cancelling the scope ends the loop and any pending delayed sends.
        commands.close()
        handle(Command.Stop)
        scope.cancel()
    }
}
