package app.tvremote.input

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.pairing.SonyRemoteState
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import app.tvremote.samsung.SamsungRemoteSession
import keyboard.KeyboardClient
import tvcast.AppState
import com.bumptech.glide.d_2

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
                if (AppState.isSamsung()) {
                    val text1 = keyboardFragment.binding.editText.text.toString()
                    if (text1.length > 0) {
                        SamsungRemoteSession.sendText(text1)
                    }
                } else if (AppState.isKeyboardActive()) {
                    KeyboardClient.sendEnter()
                } else if (AppState.isSony()) {
                    val text1 = keyboardFragment.binding.editText.text.toString()
                    if (text1.length > 0) {
                        SonyRemoteState.sendText(text1)
                    }
                }
                return true
            }
            else -> {
                // 6 is EditorInfo.IME_ACTION_DONE, and every other action is ignored.
                if (actionId == 6) {
                    (fragment as ScreenMirrorFragment).let { webFragment ->
                        webFragment.sendRedirect(webFragment.binding.editText.text.toString())
                        // The empty bundle logs the event with no parameters.
                        val bundle = Bundle()
                        val eventName = "zz_input_web_id".let { it.substring(0, minOf(40, it.length)) }
                        d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                    }
                }
                return false
            }
        }
    }

}
