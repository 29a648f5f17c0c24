package app.tvremote.input

import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment

// kind 0 serves the keyboard screen, any other kind the screen mirror web input
class FragmentEditorActionListener(val fragment: Fragment, val kind: Int) : TextView.OnEditorActionListener {
    /**
     * Kind 0 always consumes the action. Other kinds return false, so the default editor handling
     * still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // The whole text to a Samsung, LG or Sony TV (Roku has had each letter) waits in FragmentEditorActionListenerKinds.kt (src/unbuilt)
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
