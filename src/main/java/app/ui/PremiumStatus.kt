/*
 * Holds whether premium is unlocked, backed by the "upgraded_premium" preference and an in-memory
 * cache. A read uses the cached flag once any value has been set through the setter and falls back
 * to the stored preference before that. A write updates both the cache and the preference.
 */
package app.ui

class PremiumStatus() {
    var cachedUpgraded: Boolean = false
    var hasCachedValue: Boolean = false

    var isUpgraded: Boolean
        get() {
            var isPremium = false
            if (hasCachedValue) {
                isPremium = cachedUpgraded
            } else {
                // With no AppPreferences instance, the getter returns false.
                AppPreferences.getInstance()?.let {
                    isPremium = it.getValue<Boolean?>(Boolean::class.java, "upgraded_premium")!!
                }
            }
            return isPremium
        }
        set(value) {
            hasCachedValue = true
            cachedUpgraded = value
            AppPreferences.getInstance()?.apply {
                putValue(value, "upgraded_premium")
            }
        }
    companion object {
        @JvmField
        var instance: PremiumStatus? = null

        @Synchronized
        fun getInstance(): PremiumStatus {
            // Creates the shared status on the first call and returns the same object afterwards.
            if (PremiumStatus.instance == null) {
                PremiumStatus.instance = PremiumStatus().apply {
                    cachedUpgraded = true
                }
            }
            return PremiumStatus.instance!!
        }
    }
}
