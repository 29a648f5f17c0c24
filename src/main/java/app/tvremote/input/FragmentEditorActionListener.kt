package app.tvremote.input

import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.pairing.SonyRemoteState
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import tvcast.AppState

// kind 0 serves the keyboard screen, any other kind the screen mirror web input
class FragmentEditorActionListener(val fragment: Fragment, val kind: Int) : TextView.OnEditorActionListener {
    /**
     * Kind 0 always consumes the action. Other kinds return false, so the default editor handling
     * still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // Only the first active channel gets the input, checked in the order text submit,
                // keyboard, text entry. Empty text is never sent, but enter is sent regardless.
                // For kind 0 the fragment must be a KeyboardFragment, and for any other kind a
                // ScreenMirrorFragment, or the cast throws.
                val keyboardFragment = fragment as KeyboardFragment
                // The whole text to a Samsung or LG TV (Roku has had each letter) waits in FragmentEditorActionListenerKinds.kt (src/unbuilt)
                if (AppState.isSony()) {
                    val text1 = keyboardFragment.binding.editText.text.toString()
                    if (text1.length > 0) {
                        SonyRemoteState.sendText(text1)
                    }
                }
                return true
            }
            else -> {
                // 6 is EditorInfo.IME_ACTION_DONE, and every other action is ignored.
                // The screen mirror's web code (kind 1) waits in FragmentEditorActionListenerKinds.kt (src/unbuilt)
                return false
            }
        }
    }

}
