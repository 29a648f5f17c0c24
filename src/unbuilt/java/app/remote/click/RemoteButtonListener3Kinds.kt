// Parts of app/remote/click/RemoteButtonListener3.kt (src/main/java) that wait for the Samsung issue (its apps, which the
// code names apps.SsApps, and MainActivity.launchApp(SsApp)): each goes back in place of the comment that names this file.

// RemoteButtonListener3.onClick, index 0 (Netflix): inside its `if (listener != null)`
                    (listener as MainActivity).launchApp(SsApps.netflix)

// RemoteButtonListener3.onClick, index 1 (YouTube): inside its `if (listener != null)`
                    (listener as MainActivity).launchApp(SsApps.youtube)

// RemoteButtonListener3.onClick, index 2 (Apple TV): inside its `if (listener != null)`
                    (listener as MainActivity).launchApp(SsApps.appleTv)
