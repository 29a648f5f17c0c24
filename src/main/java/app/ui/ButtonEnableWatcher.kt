/*
 * Enables the given button at full opacity once the edited text holds any non-whitespace
 * character, and otherwise disables it and dims it to 0.6 alpha.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

internal class ButtonEnableWatcher(val button: Button) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val hasText = s.toString().trim().isNotEmpty()
        button.isEnabled = hasText
        button.alpha = if (hasText) 1.0f else 0.6f
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
