// Part of app/remote/click/RemoteTouchListener.kt (src/main/java) that waits for the Samsung issue: it goes back in place of
// the comment that names this file, with the import it needs (app.tvremote.samsung.SamsungRemoteSession). (LG's parts are
// back.)

// handleClickTouch (mode 0, Samsung), after `val deltaY = ...`: the mouse move (needs app.tvremote.samsung.SamsungRemoteSession)
                val positionMap = HashMap<String, Any>()
                positionMap["x"] = deltaX.toInt()
                positionMap["y"] = deltaY.toInt()
                // Wall-clock time, not the event's uptime-based time.
                positionMap["Time"] = System.currentTimeMillis()

                val messageMap = HashMap<String, Any>()
                messageMap["Cmd"] = "Move"
                messageMap["Position"] = positionMap
                messageMap["TypeOfRemote"] = "ProcessMouseDevice"
                SamsungRemoteSession.sendMessage("ms.remote.control", messageMap)
