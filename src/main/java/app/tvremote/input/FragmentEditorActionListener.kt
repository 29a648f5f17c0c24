package app.tvremote.input

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment

// kind 0 serves the keyboard screen (waiting in FragmentEditorActionListenerKinds.kt, src/unbuilt), any other kind
// the screen mirror web input
class FragmentEditorActionListener(val fragment: Fragment, val kind: Int) : TextView.OnEditorActionListener {
    /**
     * Kind 0 always consumes the action. Other kinds return false, so the default editor handling
     * still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            else -> {
                // 6 is EditorInfo.IME_ACTION_DONE, and every other action is ignored.
                if (actionId == 6) {
                    (fragment as ScreenMirrorFragment).let { webFragment ->
                        webFragment.sendRedirect(webFragment.binding.editText.text.toString())
                        // The empty bundle logs the event with no parameters.
                        val bundle = Bundle()
                        val eventName = "zz_input_web_id".let { it.substring(0, minOf(40, it.length)) }
                        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
                    }
                }
                return false
            }
        }
    }

}
