package app.ui

class PremiumStatus() {
    var cachedUpgraded: Boolean = false
    var hasCachedValue: Boolean = false

    /**
     * Reads storage until the first set, then returns only the cached value. The !! throws if the
     * store yields null for "upgraded_premium".
     */
    var isUpgraded: Boolean
        get() {
            var isPremium = false
            if (hasCachedValue) {
                isPremium = cachedUpgraded
            } else {
                if (AppPreferences.premiumStore == null) {
                    AppPreferences.premiumStore = AppPreferences(1)
                }
                AppPreferences.premiumStore?.let {
                    isPremium = it.get<Boolean?>(Boolean::class.java, "upgraded_premium")!!
                }
            }
            return isPremium
        }
        set(value) {
            // After any set, reads use this cached value and no longer consult the store.
            hasCachedValue = true
            cachedUpgraded = value
            if (AppPreferences.premiumStore == null) {
                AppPreferences.premiumStore = AppPreferences(1)
            }
            AppPreferences.premiumStore?.apply {
                put(value, "upgraded_premium")
            }
        }
    companion object {
        val lock = DialogHelper()
        var instance: PremiumStatus? = null
    }
}
