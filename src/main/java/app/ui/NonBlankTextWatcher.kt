/*
 * Reads the text from the watched field rather than from the Editable passed in, and enables the
 * submit button at full opacity only when trimmed text remains; otherwise it dims the button to
 * 0.5.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

class NonBlankTextWatcher(val input: EditText, val submitButton: Button) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val trimmed = input.text.toString().trim { it <= ' ' }
        submitButton.isEnabled = trimmed.isNotEmpty()
        submitButton.alpha = if (trimmed.isNotEmpty()) 1.0f else 0.5f
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
}
