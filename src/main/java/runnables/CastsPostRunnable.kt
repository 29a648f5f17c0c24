package runnables

import android.view.inputmethod.InputMethodManager
import app.sellero.SelleRoViewModel
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import tvcast.AppState

/**
 * Work posted to the main thread; kind picks it. 7: one tick of the cast control screen's progress polling: ask the
 * device for the position and tick again a second later, as long as the view model tracks progress.
 */
class CastsPostRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val viewModel = target as SelleRoViewModel
                if (viewModel.progressTracking) {
                    AppState.mediaControl?.getPosition(viewModel.positionCallback)
                    viewModel.handler.postDelayed(this, 1000L)
                }
            }
            // The keyboard screen, 100 ms after its view is made: the field takes the focus and the soft keyboard opens.
            12 -> {
                val editText = (target as KeyboardFragment).binding.editText
                editText.requestFocus()
                editText.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
