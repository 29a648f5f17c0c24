/*
 * Types a string on the TV one character at a time, after removing matches of the diacritics
 * pattern from its NFD form.
 */
package app.tvremote.actions

import kotlinx.coroutines.delay
import app.util.ViewUtils
import java.text.Normalizer

public suspend fun stripAccentsCoroutine(input: String) {
    val pattern = ViewUtils.diacriticsPattern
    val temp = Normalizer.normalize(input, Normalizer.Form.NFD)
    val output = pattern.replace(temp, "")
    for (i in 0 until output.length) {
        // Each character goes out as [0, its UTF-16 code]; for example 'a' is sent as [0, 97],
        // followed by a 100 ms wait.
        VizioPairingManager.sendKeyCommands(arrayListOf(0, output[i].code))
        delay(100)
    }
}
