/*
 * Each call opens and closes its own Realm instance. copyToRealm stores a copy, leaving this
 * object itself unmanaged.
 */
package repository

import io.realm.Realm
import io.realm.RealmObject

/**
 * Stores the object in the default Realm in a transaction of its own.
 */
fun RealmObject.save() {
    Realm.getDefaultInstance().use { realm ->
        realm.beginTransaction()
        realm.copyToRealm(this)
        realm.commitTransaction()
    }
}
