package runnables

import app.sellero.SelleRoViewModel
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
        }
    }
}
