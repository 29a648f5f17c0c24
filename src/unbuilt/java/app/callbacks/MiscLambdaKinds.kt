// Parts of app/callbacks/MiscLambda.kt that wait for missing classes; they go back as they are into invoke()'s when:
// kind 0 (the Google token saved: GGToken, AppPreferences.put) before kind 1, kind 4 (an
// interface's usable addresses: AddressMapper, ResultHandler mode 9, which nothing built asks for yet) before kind 5.
package app.callbacks

import solmenia.app.tvremote.model.GGToken
import address.AddressMapper
import app.ui.AppPreferences
import java.net.InetAddress
import java.net.NetworkInterface

        0 -> {
            // fetchGoogleToken success: persist token + expiry
            val t = arg as GGToken
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(1)
            }
            val p = AppPreferences.instance!!
            p.put(t.access_token, "google_access_token")
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(1)
            }
            val p2 = AppPreferences.instance!!
            // The expiry is stored as a wall-clock deadline in ms. For example, now
            // 5,000,000 and expires_in 3600 give 8,600,000. The Long literal keeps the product in
            // Long.
            p2.put(System.currentTimeMillis() + t.expires_in * 1000L, "google_token_expired")
            Unit
        }
         // The sequence is lazy: the filters and maps run only when a consumer iterates it, in the
         // order written.
         4 -> (arg as NetworkInterface).run {
            // usable addresses of this interface
            inetAddresses.asSequence()
                .filterNotNull()
                .filter(MiscLambda(5) as (InetAddress) -> Boolean)
                .filter(AddressMapper(0) as (InetAddress) -> Boolean)
                .filter(AddressMapper(1) as (InetAddress) -> Boolean)
                .filter(AddressMapper(2) as (InetAddress) -> Boolean)
                .map(MiscLambda(6))
                .map(ResultHandler(this, 9))
        }
