/*
 * Sets up process-wide services when the app process starts. onCreate gets analytics, starts
 * device discovery, sets the default Realm configuration, stores the sample IPTV playlists once,
 * resets a control-type preference, keeps a connectivity LiveData observed and registers lifecycle
 * observers, including the billing manager. The instance is published to the companion when the
 * object is built, so other code can reach it and the billing manager statically. The default
 * Realm configuration is set before checkAndCreateSampleIPTV runs its save calls.
 */
package solmenia.app.tvremote.application

import android.app.Application
import android.content.Context
import app.ads.AppOpenAdManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import billing.BillingManager
import com.connectsdk.discovery.DiscoveryManager
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.model.IPTVPlaylist
import io.realm.Realm
import io.realm.RealmConfiguration
import lifecycle.AppLifecycleObserver
import repository.save
import app.ui.AppPreferences
import app.util.ConnectivityLiveData

class RemoteApplication : Application(), LifecycleObserver {

    var hasStarted = false
    var hasInitialized = false
    @JvmField
    var skipNextAd = false
    var resumeFlag = false

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /** The shrunk name the code also reads the analytics under (d_2.C().a). */
    val a: FirebaseAnalytics
        get() = firebaseAnalytics
    lateinit var appOpenAdManager: AppOpenAdManager

    init {
        // Runs when the object is constructed, before attachBaseContext and onCreate. Reading the
        // lateinit instance any earlier throws UninitializedPropertyAccessException.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs here rather than in onCreate so that classes in secondary dex files can load before
        // any later code needs them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this@RemoteApplication)

        initConnectSDK()

        setUpRealm()

        checkAndCreateSampleIPTV()

        // Writes 0 under "type_control" on every process start, replacing any stored value. If
        // getInstance returns null, the write is skipped.
        AppPreferences.getInstance()?.putValue(0, "type_control")

        setUpLiveData()

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        // The same BillingManager singleton returned by getInstance now follows the process
        // lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(getLifecycleObserver())
        // The app-open ad follows the process back to the foreground.
        appOpenAdManager = AppOpenAdManager(this)
    }

    fun getLifecycleObserver(): BillingManager {
        return BillingManager.getInstance(this@RemoteApplication)
    }

    fun getBillingClientLifecycle(): BillingManager = getLifecycleObserver()

    private fun setUpLiveData() {
        // An empty observer added with observeForever keeps the LiveData active for the whole
        // process. It is never removed.
        ConnectivityLiveData(applicationContext).observeForever {}
    }

    private fun initConnectSDK() {
        DiscoveryManager.init(applicationContext)
    }

    private fun setUpRealm() {
        Realm.init(this@RemoteApplication)
        val realmConfigBuilder = RealmConfiguration.Builder()
        realmConfigBuilder.name("remotetv.realm")
        // Realm reports that a migration is needed if stored models change while this version
        // stays the same.
        realmConfigBuilder.schemaVersion(0L)
        val realmConfiguration = realmConfigBuilder.build()
        Realm.setDefaultConfiguration(realmConfiguration)
    }

    // The sample playlists are stored only once; the flag remembers that they were created.
    private fun checkAndCreateSampleIPTV() {
        // Both !! throw NullPointerException during onCreate if the preferences instance or the
        // stored value is null.
        val isCreatedSampleIPTV =
            AppPreferences.getInstance()!!.getValue<Boolean>(Boolean::class.java, "created_iptv_sample")!!
        if (!isCreatedSampleIPTV) {
            val playlist1 = IPTVPlaylist().apply {
                name = "Sample1"
                url = "http://gsetechnology.co.uk/sample/gsefile_m3usample.m3u"
            }
            val playlist2 = IPTVPlaylist().apply {
                name = "Sample2"
                url = "https://iptv-org.github.io/iptv/countries/us.m3u"
            }
            val playlist3 = IPTVPlaylist().apply {
                name = "Sample3"
                url = "http://visearch.net/iptv/sample.m3u"
            }

            playlist1.save()
            playlist2.save()
            playlist3.save()

            // The flag is set only after all three saves. If a save throws, the flag stays unset
            // and the saves run again on the next launch.
            AppPreferences.getInstance()!!.putValue(true, "created_iptv_sample")
        }
    }

    companion object {
        lateinit var instance: RemoteApplication

        fun getBillingManager(): BillingManager = instance.getLifecycleObserver()
    }
}
