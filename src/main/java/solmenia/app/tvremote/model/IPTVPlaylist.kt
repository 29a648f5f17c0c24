/*
 * Realm-stored playlist record, open so Realm can subclass it; since every parameter has a
 * default, Kotlin also generates the no-argument constructor Realm needs.
 */
package solmenia.app.tvremote.model

import io.realm.RealmObject
import java.util.Date
import java.util.UUID

open class IPTVPlaylist(
    var id: String = UUID.randomUUID().toString(),
    var name: String? = null,
    var url: String = "",
    var created: Date = Date()
) : RealmObject()
