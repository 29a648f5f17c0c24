// Parts of app/remote/click/RemoteButtonListener4.kt (src/main/java) that wait for the LG issue (app.tvremote.webos.RemoteCommands'
// app ids, MainActivity.launchAppWithLauncher): each goes back in place of the comment that names this file, with
// `import app.tvremote.webos.RemoteCommands`.

// RemoteButtonListener4.onClick, index 21 (Netflix): its first line
                (fragment.listener as MainActivity?)?.launchAppWithLauncher(RemoteCommands.netflixId)

// RemoteButtonListener4.onClick, index 22 (YouTube): its first line
                (fragment.listener as MainActivity?)?.launchAppWithLauncher(RemoteCommands.youtubeId)

// RemoteButtonListener4.onClick, index 23 (Apple TV): its first line
                (fragment.listener as MainActivity?)?.launchAppWithLauncher(RemoteCommands.appleTvId)
