/*
 * Turns the PIN field into keystrokes for the Roku by comparing each new text with the text the
 * holder saved. Only growth is sent, and only the added tail. A shorter text sends nothing here,
 * yet the holder still takes it, so the next comparison starts from the shortened text.
 */
package mirroring

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import app.remote.RemoteController
import kotlin.jvm.internal.Ref

/**
 * The Roku PIN dialog's field: each character typed goes to the TV as it comes, the holder keeps what was typed (the
 * backspace listener reads it), and Continue can be pressed once the PIN's four digits are in.
 */
class CodeTextWatcher(
    private val holder: Ref.ObjectRef<String>,
    private val editText: EditText,
    private val continueButton: Button
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = editText.text.toString()
        if (text.length > holder.element.length) {
            // With "12" saved and "123" in the field, substring(2) sends "3"; pasting "34" after
            // "12" sends "34" in one call.
            RemoteController.sendText(text.substring(holder.element.length))
        }
        holder.element = text
        // The button counts characters, so any four or more enable it; the alpha change below
        // makes the enabled state visible.
        continueButton.isEnabled = text.length >= 4
        continueButton.alpha = if (continueButton.isEnabled) 1f else 0.5f
    }
}
