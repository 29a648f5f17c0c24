/*
 * Sets up process-wide services at startup: analytics, device discovery, a named Realm database
 * and billing. The constructor stores itself in a companion field so other code can reach it
 * statically. onCreate runs the setup in order, with the Realm configuration in place before the
 * database helper is prepared. A connectivity observer retries billing setup when the network
 * returns, and process lifecycle observers mark the app as backgrounded and pass lifecycle events
 * to billing.
 */
package solmenia.app.samsungmirror.application

import android.app.Application
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import com.connectsdk.discovery.DiscoveryManager
import com.google.firebase.analytics.FirebaseAnalytics

import solmenia.app.samsungmirror.billing.BillingClientLifecycle

import io.realm.Realm
import io.realm.RealmConfiguration

import shared.core.app.helpers.DatabaseHelper
import shared.core.app.network.ConnectionLiveData

class RemoteApplication : Application(), LifecycleObserver {
    var inBackground = false
    lateinit var analytics: FirebaseAnalytics
    var initialized = false
    val billingLifecycle: BillingClientLifecycle
        get() {
            // getInstance is called on every read, so this class keeps no reference of its own.
            return BillingClientLifecycle.getInstance(this)
        }

    companion object {
        lateinit var instance: RemoteApplication
    }

    init {
        // Set in the initializer, so the instance is ready before attachBaseContext and onCreate
        // run.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    fun initRealm() {
        Realm.init(this)
        val config = RealmConfiguration.Builder()
            .name("remotesamsung.realm")
            .schemaVersion(0)
            .build()

        // Registered as the default before DatabaseHelper.prepare runs on the next step.
        Realm.setDefaultConfiguration(config)

        DatabaseHelper.prepare()
    }

    override fun onCreate() {
        super.onCreate()
        analytics = FirebaseAnalytics.getInstance(this)
        DiscoveryManager.init(applicationContext)
        initRealm()

        // Retry the billing setup once the network is back
        ConnectionLiveData(applicationContext).observeForever {
            if (it as Boolean) {
                if (billingLifecycle.setupFailed) {
                    billingLifecycle.create()
                }
            }
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
        // This observer gets the app's process-level start and stop events, not those of each
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(billingLifecycle)
    }

    class AppLifecycleListener : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            // App moved to background
            instance.inBackground = true
        }
    }
}
