// The screen mirror's Samsung parts, waiting for the Samsung session (app.tvremote.samsung.SamsungRemoteSession:
// connected, sendMessage) that the Samsung issue builds; they go back as they are:
// - into app/callbacks/ScreenMirrorCollector.kt's handleServiceMessage, after the Roku branch (where the comment says),
//   with `import app.tvremote.samsung.SamsungRemoteSession`;
// - into ScreenMirrorFragment.updateModeViews and MirrorSourceChangeListener's DIRECT branch, the conditions as written:
//   `if (SamsungRemoteSession.connected || !AppState.hasDevice())` and `if (SamsungRemoteSession.connected || !AppState.isAvailable())`.
package app.callbacks

import app.tvremote.samsung.SamsungRemoteSession

                    } else if (AppState.isSamsung()) {
                        val contentId = AppUtils.getLocalIpAddress()
                        val port = RemoteApplication.instance.resources
                            .getInteger(R.integer.video_streaming_port)
                        // The Samsung URL is just the phone's IP and streaming port, with no path,
                        // unlike the generic branch.
                        val url = "http://" + contentId + ":" + port
                        val data = HashMap<String, Any>()
                        data["action_type"] = "NATIVE_LAUNCH"
                        data["appId"] = "org.tizen.browser"
                        data["metaTag"] = url
                        val params = HashMap<String, Any>()
                        params["data"] = data
                        params["event"] = "ed.apps.launch"
                        params["to"] = "host"
                        // The TV's browser is asked to open that URL.
                        SamsungRemoteSession.sendMessage("ms.channel.emit", params)
                        val bundle = Bundle()
                        val samsungEvent = "zz_mirror_to_samsung"
                        val eventName = samsungEvent.substring(0, minOf(samsungEvent.length, 40))
                        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
