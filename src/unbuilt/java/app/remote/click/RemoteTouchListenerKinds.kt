// Parts of app/remote/click/RemoteTouchListener.kt (src/main/java) that wait for the LG issue: each goes back
// in place of the comment that names this file, with the imports it needs (app.tvremote.webos.RemoteCommands, com.connectsdk.service.capability.MouseControl). The LG scroll's task is
// tasks.FragmentRunnable (FragmentTimerTask in the code) with a kind 2 (a TimerTask, for the fragment's timer).

// handleTwoFingerClickTouch (mode 1, LG), after `fragment.scrollOffsetY = ...`: the repeated scroll, tasks.FragmentRunnable (the code's FragmentTimerTask) kind 2, whose run() is RemoteCommands.sendScroll(fragment.scrollOffsetX, fragment.scrollOffsetY)
                    if (currentTimestamp - fragment.lastTimestamp > 1000L && fragment.presenter == null) {
                        val task = FragmentTimerTask(fragment, 2)
                        fragment.presenter = task
                        fragment.timer.schedule(task, 100L, 750L)
                    }

// handleTwoFingerClickTouch (mode 1, LG), after the premium check: the pointer move (ConnectSDK MouseControl)
                    AppState.connectedDevice?.getCapability(MouseControl::class.java)
                        ?.move(deltaX.toDouble(), deltaY.toDouble())

// handleTwoFingerClickTouch (mode 1, LG), after `val endY = ...`: the scroll (app.tvremote.webos.RemoteCommands)
                        RemoteCommands.sendScroll(endX, endY)

// handleTwoFingerClickTouch (mode 1, LG), the tap: the click (ConnectSDK MouseControl)
                AppState.connectedDevice?.getCapability(MouseControl::class.java)?.click()
