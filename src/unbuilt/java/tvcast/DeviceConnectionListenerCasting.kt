// Part of tvcast/DeviceConnectionListener.kt (onDeviceReady, before AppState.readyCallback) that waits for the
// casting state: AppState.isCasting() and RemoteCommands.backgroundNeeded do not exist yet. It goes back in place,
// with Handler/Looper, DataEvent.payload and EventBus.getDefault(), when they do.
package tvcast

fun DeviceConnectionListener.onDeviceReadyCasting() {
        // Only an active cast session triggers the follow-up command; it waits 500 ms on the main
        // thread after the device reports ready.
        if (AppState.isCasting()) {
            // Handler(Looper.getMainLooper()) queues the block on the main thread even when
            // onDeviceReady is called from another thread.
            Handler(Looper.getMainLooper())
                .postDelayed({
                    // backgroundNeeded takes a callback, and the value it passes becomes the
                    // payload of a fresh DataEvent. Nothing is posted unless that callback runs.
                    RemoteCommands.backgroundNeeded {
                        val data = DataEvent()
                        data.setPayload(it)

                        AppEventBus.getInstance().post(data)
                    }
                }, 500L)
        }

}
