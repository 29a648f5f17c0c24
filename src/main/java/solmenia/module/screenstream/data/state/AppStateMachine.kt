/*
 * Declares how callers drive the mirroring service. They send Command objects, optionally delayed,
 * and receive Effect objects, each wrapping the ServiceMessage that results from a command.
 * Commands are processed in order, and shutdown ends the machine for good.
 */
package solmenia.module.screenstream.data.state

import android.content.Intent
import solmenia.app.mirror.service.ServiceMessage

/**
 * The mirroring service's state: it takes the service's commands one after another and answers each with an effect
 * (the message the screens are shown).
 */
interface AppStateMachine {
    sealed class Command {
        /** Ends mirroring: the frames and the MJPEG server stop. */
        object Stop : Command()
        /** Holds the frames; the server stays. */
        object Pause : Command()
        /** Starts mirroring: the screen-capture leave is asked first; held frames go on. */
        object Resume : Command()
        /** The capture leave was refused: it is no longer asked. */
        object Reset : Command()
        /** The error is cleared. */
        object Mute : Command()
        /** The capture leave's data: the capture starts, its frames go to the MJPEG server. */
        class Connect(val data: Intent) : Command()
    }

    /**
     * Emitted after every command, including ones that change nothing, such as Mute.
     */
    class Effect(val message: ServiceMessage)

    /**
     * The timeout is in milliseconds. With the default 0 the command is queued at once.
     */
    fun sendEvent(command: Command, timeout: Long = 0)

    /**
     * After this the machine takes no more commands.
     */
    suspend fun shutdown()
}
