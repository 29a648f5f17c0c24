// Parts of app/remote/click/RemoteKeyClickListener2.kt (src/main/java) that wait for the Sony issue (SonyRemoteState's app
// URIs, MainActivity.sendAppUri): each goes back in place of the comment that names this file, with
// `import app.pairing.SonyRemoteState`.

// RemoteKeyClickListener2.onClick, keyIndex 5 (Netflix): inside its `if (listener != null)`
                    (listener as MainActivity).sendAppUri(SonyRemoteState.netflixUri)

// RemoteKeyClickListener2.onClick, keyIndex 6 (YouTube): inside its `if (listener != null)`
                    (listener as MainActivity).sendAppUri(SonyRemoteState.youtubeUri)

// RemoteKeyClickListener2.onClick, keyIndex 7 (Prime Video): inside its `if (listener != null)`
                    (listener as MainActivity).sendAppUri(SonyRemoteState.primeVideoUri)
