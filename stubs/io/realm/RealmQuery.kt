// Stands in for Realm's io.realm.RealmQuery (Realm cannot run here, see Realm.kt): the stored objects of one class,
// sorted by a field read by reflection.
package io.realm

class RealmQuery<E : RealmObject>(private val realm: Realm, private val type: Class<E>) {
    private var comparator: Comparator<E>? = null

    fun sort(fieldName: String) = apply {
        var owner: Class<*> = type
        while (owner.declaredFields.none { it.name == fieldName }) {
            owner = owner.superclass ?: throw IllegalArgumentException("No field $fieldName in ${type.name}")
        }
        val field = owner.getDeclaredField(fieldName).apply { isAccessible = true }
        comparator = compareBy { field.get(it) as Comparable<*>? }
    }

    fun findAll(): List<E> {
        val found = realm.objects.filter { type.isInstance(it) }.map { type.cast(it) }
        return comparator?.let { found.sortedWith(it) } ?: found
    }
}
