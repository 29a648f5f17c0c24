/*
 * Checks that RemoteConfigHolder takes two values from firebase.remoteconfig.* system properties
 * and the others from its defaults, then clears those properties.
 */
package app.ui

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHolderTest {
    @After
    fun clear() {
        System.clearProperty("firebase.remoteconfig.ss_upgrade_design_type_use_android")
        System.clearProperty("firebase.remoteconfig.ss_prefer_admob_over_iap_android")
    }

    @Test
    fun fetchedValuesOverTheDefaultsResource() {
        System.setProperty("firebase.remoteconfig.ss_upgrade_design_type_use_android", "2")
        System.setProperty("firebase.remoteconfig.ss_prefer_admob_over_iap_android", "true")
        // Drops the cached instance so getInstance builds a new one that reads the properties set
        // above.
        RemoteConfigHolder.instance = null
        val config = RemoteConfigHolder.getInstance()
        // Runs the queued main-thread work so the fetched values are applied before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2L, config.upgradeDesignType)
        // Preferring ads over purchases cuts the ads trigger count to 4 (the default is 10).
        assertEquals(4L, config.triggerAdsCount)
        assertEquals(45L, config.timeBetweenFullAds)
        assertEquals("sub.yearly.trial1", config.trialSubscriptionId)
    }
}
