// Part of app/callbacks/DialogCallback.kt that waits: mode 3 (the else branch) posts ActivityPostRunnable(activity, 2), a
// class that is missing and whose work is unknown (see NavDestinationListenerAds.kt). It goes back in place of the
// built else branch when that class is built.
package app.callbacks

class DialogCallbackKinds {
    fun invoke() {
        // The when has no case other than else, so every mode goes to that branch.
        when (mode) {
            else -> {
                // Mode 3: Post an update to the UI thread
                val status = param as Boolean
                val list = MainActivity.mediaList

                // runOnUiThread runs the runnable at once when called on the UI thread and
                // otherwise queues it there.
                activity.runOnUiThread(ActivityPostRunnable(activity, 2))
                return kotlin.Unit
            }
        }
    }
}
