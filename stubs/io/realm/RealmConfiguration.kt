// Stands in for Realm's io.realm.RealmConfiguration (Realm cannot run here, see Realm.kt): names the file a Realm is
// stored in, in the files dir of the context given to Realm.init.
package io.realm

import java.io.File

class RealmConfiguration private constructor(val file: File, val schemaVersion: Long) {

    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L

        fun name(name: String) = apply { this.name = name }

        /**
         * Only kept: there is no schema check or migration, unlike Realm.
         */
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun build() = RealmConfiguration(File(Realm.context.filesDir, name), schemaVersion)
    }
}
