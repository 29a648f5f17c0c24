// Stands in for Realm's io.realm.RealmQuery (Realm cannot run here, see Realm.kt): the stored objects of one class,
// filtered by fields equal to a value and sorted by a field, read by reflection.
package io.realm

class RealmQuery<E : RealmObject>(private val realm: Realm, private val type: Class<E>) {
    private var comparator: Comparator<E>? = null
    private val conditions = ArrayList<(E) -> Boolean>()

    private fun field(fieldName: String): java.lang.reflect.Field {
        var owner: Class<*> = type
        while (owner.declaredFields.none { it.name == fieldName }) {
            owner = owner.superclass ?: throw IllegalArgumentException("No field $fieldName in ${type.name}")
        }
        return owner.getDeclaredField(fieldName).apply { isAccessible = true }
    }

    fun equalTo(fieldName: String, value: String?) = apply {
        val field = field(fieldName)
        conditions.add { field.get(it) == value }
    }

    fun sort(fieldName: String) = apply {
        val field = field(fieldName)
        comparator = compareBy { field.get(it) as Comparable<*>? }
    }

    fun findAll(): RealmResults<E> {
        val found = realm.objects.filter { type.isInstance(it) }.map { type.cast(it) }.filter { e -> conditions.all { it(e) } }
        // A snapshot of this instance's objects, where Realm's results update live.
        return RealmResults(realm, comparator?.let { found.sortedWith(it) } ?: found)
    }
}
