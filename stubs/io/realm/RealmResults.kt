// Stands in for Realm's io.realm.RealmResults (Realm cannot run here, see Realm.kt): the objects a query found, which
// can be deleted from their Realm inside a write transaction.
package io.realm

class RealmResults<E : RealmObject> internal constructor(private val realm: Realm, private val found: List<E>) :
    AbstractList<E>() {
    override val size get() = found.size

    override fun get(index: Int) = found[index]

    /**
     * Unlike Realm's live results, these keep their size after this deletion.
     */
    fun deleteAllFromRealm(): Boolean {
        realm.checkInTransaction()
        // The found objects are the Realm's own instances: removed by identity.
        return realm.objects.removeAll { stored -> found.any { it === stored } }
    }
}
