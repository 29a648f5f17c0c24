package app.tvremote.actions

import android.content.Context
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment

/**
 * Which branch runs depends on kind, and kind decides how arg1 and arg2 are cast. Any kind other
 * than 0 to 3 is the Fire TV cancel path.
 */
public class CancelActionCallback(public val kind: Int, public val arg1: Any,
        public val arg2: Any) : () -> Unit {
    override fun invoke() {
        when(kind) {
            3 -> {
                val fr = arg1 as GooglePhotosFragment
                val viewModel = fr.viewModel
                viewModel.signOut(arg2 as Context)
            }
            // The other kinds (0, 1: Vizio / apps; 2: Google Drive; else: Fire TV) wait in CancelActionCallbackKinds.kt.
        }
    }
}
