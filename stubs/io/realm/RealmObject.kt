// Stands in for Realm's io.realm.RealmObject (Realm is served but cannot run here: its bytecode transformer is a Gradle
// plug-in and its native library is built for Android only). The base class of the stored models; see Realm.kt.
package io.realm

import java.io.Serializable

/**
 * Serializable here, unlike Realm's.
 */
abstract class RealmObject : Serializable
