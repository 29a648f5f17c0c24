// Parts of app/remote/click/RemoteButtonListener.kt (src/main/java) that wait for the Vizio issue (VizioPairingManager's
// apps, MainActivity.launchVizioApp): each goes back in place of the comment that names this file, with
// `import app.tvremote.actions.VizioPairingManager`.

// RemoteButtonListener.onClick, action for Netflix: the two lines inside its `if (remoteHost != null)`
                    val app = VizioPairingManager.netflixApp // Get the Netflix VizioApp object.
                    (remoteHost as MainActivity).launchVizioApp(app) // Launch the Netflix app on the Vizio TV.

// RemoteButtonListener.onClick, action for YouTube: the two lines inside its `if (remoteHost != null)`
                    val app = VizioPairingManager.youtubeApp // Get the YouTube VizioApp object.
                    (remoteHost as MainActivity).launchVizioApp(app) // Launch the YouTube app on the Vizio TV.

// RemoteButtonListener.onClick, action for Apple TV: the two lines inside its `if (remoteHost != null)`
                    val app = VizioPairingManager.appleTvApp // Get the Apple TV VizioApp object.
                    (remoteHost as MainActivity).launchVizioApp(app) // Launch the Apple TV app on the Vizio TV.
