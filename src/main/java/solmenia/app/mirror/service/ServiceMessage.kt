/*
 * Because this is a data class, messages with equal flags compare equal, and Finish is just the
 * default pair, equal to any ServiceMessage(false, false).
 */
package solmenia.app.mirror.service

/**
 * What the mirroring service (AppService) tells the screens through AppService.effectFlow: whether the screen is being
 * streamed, and whether it waits for the user's leave to capture the screen.
 */
data class ServiceMessage(val isMirroring: Boolean = false, val requestCapture: Boolean = false) {
    companion object {
        /** The service is closing: nothing is streamed or asked. */
        @JvmField
        val Finish = ServiceMessage()
    }
}
