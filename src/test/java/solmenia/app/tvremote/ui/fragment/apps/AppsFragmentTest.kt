/*
 * Tests the apps screen with a RokuTv: listing its channels with icons, launching them,
 * refreshing, and the favourites limit that a forced upgrade sets and a one-time purchase lifts.
 * withApps connects through the screen's own Connect button and the device list, then waits until
 * every channel is displayed. After each test, forget clears the config property and the premium
 * and billing singletons so no purchase or setting carries over.
 */
package solmenia.app.tvremote.ui.fragment.apps

import android.os.Looper
import android.view.View
import app.callbacks.CallbackAdapter
import app.tvremote.apps.AndroidTvViewHolder
import app.ui.AppPreferences
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import androidx.test.core.app.ApplicationProvider
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.connectsdk.discovery.DiscoveryManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.RokuChannel
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.RokuTv
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class AppsFragmentTest {
    @After
    fun forget() {
        System.clearProperty("firebase.remoteconfig.ss_force_upgrade_some_feature_android")
        // Cleared so the next read of the remote config no longer sees a forced upgrade.
        RemoteConfigHolder.instance = null
        // The purchase a test made is forgotten, as in a new process.
        PremiumStatus.instance = null
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Opens the apps screen with no TV, picks [tv] through its Connect button and waits for its channels. */
    private fun withApps(tv: RokuTv, address: String, test: (AppsFragment) -> Unit) {
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, tv.ssdpAddress())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.binding.bottomNavigation.selectedItemId = R.id.navigation_apps
            waitFor { screen(main) is AppsFragment }
            val apps = screen(main) as AppsFragment
            // With no TV connected the screen shows its second button, which opens the device
            // list.
            assertEquals(View.VISIBLE, apps.binding.secondButton.visibility)

            apps.binding.secondButton.performClick()
            // The list is built from the intent the button started for a result. The result is
            // never delivered back, so the wait below shows the apps screen following the
            // connection without it.
            val list = Robolectric.buildActivity(
                ListDeviceActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent
            ).setup().get()
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == address } }
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            // Ready once the RokuChannel rows number as many as the TV's channels, e.g. 2 for
            // Netflix and YouTube.
            waitFor { apps.viewModel.displayedApps.count { it is RokuChannel } == tv.apps.size }
            test(apps)
        } finally {
            tv.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            // Devices are keyed by address, so each test uses its own address and removes it
            // afterwards.
            DiscoveryManager.getInstance().allDevices.remove(address)
            AppState.clear()
        }
    }

    private fun rowOf(apps: AppsFragment, name: String): AndroidTvViewHolder {
        // indexOfLast picks the row in the full channel list rather than a copy in the favourites
        // section above it. If no such channel exists the position is -1, no holder appears and
        // the wait fails after 15 s.
        val position = apps.viewModel.displayedApps.indexOfLast { it is RokuChannel && it.name == name }
        waitFor { apps.binding.listView.findViewHolderForAdapterPosition(position) != null }
        return apps.binding.listView.findViewHolderForAdapterPosition(position) as AndroidTvViewHolder
    }

    @Test
    fun theConnectedRokusChannelsAreListedWithIconsAndATapLaunchesOne() {
        val tv = RokuTv("127.0.0.71", "Den Roku", linkedMapOf("12" to "Netflix", "837" to "YouTube"))
        withApps(tv, "127.0.0.71") { apps ->
            assertEquals(View.VISIBLE, apps.binding.listView.visibility)
            // One header, then the channels in the Roku's order.
            assertEquals(listOf("Channels", RokuChannel("12", "Netflix"), RokuChannel("837", "YouTube")), apps.appAdapter.items)
            // Each channel's icon is fetched from the Roku by its id.
            waitFor { "GET /query/icon/12" in tv.requests && "GET /query/icon/837" in tv.requests }

            rowOf(apps, "YouTube").itemView.performClick()

            waitFor { "POST /launch/837" in tv.requests }
            // A channel the Roku no longer has: ECP answers its launch 404, and the app goes on (on a phone, what the
            // main thread throws closes it).
            val crashes = ArrayList<Throwable>()
            // Uncaught exceptions on this thread, which runs the main looper here, are collected
            // so the assertion below can show them.
            Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
            tv.apps.remove("12")
            rowOf(apps, "Netflix").itemView.performClick()
            waitFor { "POST /launch/12" in tv.requests }
            // Half a second on the clock lets the launch's reply be handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(emptyList<Throwable>(), crashes)

            // A channel installed since: pulling the list down (the listener the screen set) fetches it.
            tv.apps["2285"] = "Hulu"
            CallbackAdapter(apps, 3).onRefresh()
            waitFor { apps.appAdapter.items.any { it is RokuChannel && it.name == "Hulu" } }
        }
    }

    @Test
    fun anUnpaidUserMayNotFavouriteAThirdChannelWhenTheUpgradeIsForced() {
        System.setProperty("firebase.remoteconfig.ss_force_upgrade_some_feature_android", "true")
        // Cleared so the forced upgrade property is read.
        RemoteConfigHolder.instance = null
        val tv = RokuTv("127.0.0.72", "Attic Roku", linkedMapOf("1" to "Alpha", "2" to "Beta", "3" to "Gamma"))
        withApps(tv, "127.0.0.72") { apps ->
            rowOf(apps, "Alpha").binding.actionButton.performClick()
            rowOf(apps, "Beta").binding.actionButton.performClick()
            // Favourites are stored in tap order.
            assertEquals(listOf("Alpha", "Beta"), AppPreferences.getInstance()!!.getFavorites()!!.map { it.name })
            // The adapter shows favourites newest first under their own header; items that are not
            // channels are compared as they are.
            assertEquals(listOf("Favorite channels", "Beta", "Alpha"), apps.appAdapter.items.take(3).map { (it as? RokuChannel)?.name ?: it })

            val gamma = rowOf(apps, "Gamma")
            gamma.binding.actionButton.performClick()

            // The third tap is refused: Gamma, last in the channel list, is not a favourite, and
            // the stored list is unchanged.
            assertFalse((apps.viewModel.displayedApps.last() as RokuChannel).isFavorite)
            assertEquals(listOf("Alpha", "Beta"), AppPreferences.getInstance()!!.getFavorites()!!.map { it.name })
            // 7 items = 1 favourites header + 2 favourites + 1 channels header + 3 channels.
            assertEquals(7, apps.appAdapter.items.size)
        }
    }

    @Test
    fun aOneTimePurchaseLiftsTheFavouritesLimit() {
        System.setProperty("firebase.remoteconfig.ss_force_upgrade_some_feature_android", "true")
        RemoteConfigHolder.instance = null
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase reaches the billing manager before the screen opens, and the test waits for
        // PremiumStatus to report the upgrade.
        BillingManager.getInstance(ApplicationProvider.getApplicationContext()).onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.2","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"t2","acknowledged":true}""", "")))
        waitFor { PremiumStatus.getInstance().isUpgraded }
        val tv = RokuTv("127.0.0.73", "Hall Roku", linkedMapOf("1" to "Alpha", "2" to "Beta", "3" to "Gamma"))
        withApps(tv, "127.0.0.73") { apps ->
            for (name in listOf("Alpha", "Beta", "Gamma")) rowOf(apps, name).binding.actionButton.performClick()
            // All three are stored in tap order: with the upgrade there is no limit at two.
            assertEquals(listOf("Alpha", "Beta", "Gamma"), AppPreferences.getInstance()!!.getFavorites()!!.map { it.name })
        }
    }
}
