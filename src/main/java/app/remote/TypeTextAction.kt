/*
 * Decomposes the input with NFD, removes matches of ViewUtils.diacriticsPattern, and sends what
 * remains one character at a time.
 */
package app.remote

import app.util.ViewUtils
import java.text.Normalizer
import kotlinx.coroutines.delay

class TypeTextAction(private val input: String) {
    public suspend fun run() {
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        val cleaned = ViewUtils.diacriticsPattern.replace(normalized, "")
        // Each character is sent as its own literal key, 100 ms apart
        for (char in cleaned.indices) {
            // The client is read again on each step. While it is null, characters are dropped, but
            // the delay still runs.
            val client = RemoteController.client
            if (client != null) {
                client.send("Lit_${cleaned[char]}")
            }
            delay(100L)
        }
    }
}
