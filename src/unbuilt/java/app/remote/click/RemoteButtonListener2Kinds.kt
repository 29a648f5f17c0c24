// Parts of app/remote/click/RemoteButtonListener2.kt (src/main/java) that wait for the Fire TV issue (FireTVManager's
// app packages, MainActivity.launchAppById): each goes back in place of the comment that names this file, with
// `import app.firetv.pairing.FireTVManager`.

// RemoteButtonListener2.onClick, the Netflix button (index 12): its first line
                fragment.listener?.let { (it as MainActivity).launchAppById(FireTVManager.netflixPackage) }

// RemoteButtonListener2.onClick, the YouTube button (index 13): its first line
                fragment.listener?.let { (it as MainActivity).launchAppById(FireTVManager.youtubePackage) }

// RemoteButtonListener2.onClick, the Prime Video button (index 16): its first line
                fragment.listener?.let { (it as MainActivity).launchAppById(FireTVManager.firebatPackage) }
