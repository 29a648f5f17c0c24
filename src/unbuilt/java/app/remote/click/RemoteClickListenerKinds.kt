// Parts of app/remote/click/RemoteClickListener.kt (src/main/java) that wait for the Android TV issue
// (MainActivity.sendDeepLink): each goes back in place of the comment that names this file.

// RemoteClickListener.onClick, actionId 24 (Netflix): inside its `if (c != null)`
                    (c as  MainActivity).sendDeepLink("https://www.netflix.com/title.*")

// RemoteClickListener.onClick, actionId 25 (YouTube): inside its `if (c != null)`
                    (c as  MainActivity).sendDeepLink("https://www.youtube.com")

// RemoteClickListener.onClick, actionId 26 (Prime Video): inside its `if (c != null)`
                    (c as  MainActivity).sendDeepLink("https://app.primevideo.com")
