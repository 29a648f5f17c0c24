/*
 * Lists the TVs that Connect SDK discovery has found and connects to a chosen one by a
 * brand-specific route. onCreate fills a DeviceAdapter from the DiscoveryManager's compatible
 * devices and registers the activity as a discovery listener. The listener callbacks push add,
 * update and remove changes onto the UI thread through DeviceListUpdate. routeAndConnect either
 * waits for the device to show more services, retrying once a second through ConnectRetry, or
 * hands off to a Vizio, Sony, Android TV, Fire TV or generic path. Those paths keep their clients,
 * keys and sockets in shared session singletons, and the generic path ends the activity with
 * RESULT_OK.
 */
package solmenia.app.tvremote.ui.activity

import adapter.ActionClickListener
import adapter.DeviceAdapter
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidtv.AndroidTvConfig
import androidtv.AndroidTvConnectTask
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.AndroidTvListener
import base.BaseActivity
import base.ConnectResultCallback
import base.ConnectRetry
import base.DeviceListUpdate
import base.ListDeviceAction
import callbacks.ActivityCallback
import callbacks.PairingCheckCallback
import com.connectsdk.core.Util
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import connection.ConnectSession
import dialog.ProgressDialog
import events.ConnectedEvent
import solmenia.app.tvremote.api.firetv.FireTVRemoteAPI
import solmenia.app.tvremote.api.firetv.LaunchTurnstileAPI
import firetv.FireTvSession
import java.net.URI
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import keys.RokuKey
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import roku.RokuSession
import rokuapi.RokuApi
import samsung.tv.remote.mirror.R
import samsung.tv.remote.mirror.databinding.ActivityListDeviceBinding
import samsungtv.SamsungSession
import samsungtv.SamsungSocket
import security.TrustAll
import sony.SonyCallback
import sony.SonySession
import sonyapi.SonyApi
import storage.PairingStore
import viewmodel.DeviceViewModel
import vizio.VizioSession
import vizioapi.VizioApi

/**
 * Implements DiscoveryManagerListener so the process-wide DiscoveryManager reports device changes
 * here. The listener is added in onCreate and removed in onDestroy.
 */
class ListDeviceActivity : BaseActivity(), DiscoveryManagerListener {
    companion object {
        /**
         * Marks the first call of routeAndConnect and connectFireTv. The waiting branch shows a
         * progress dialog only at this value, and the ListDeviceAction posts fire only when
         * attempt is above it.
         */
        const val INITIAL_ATTEMPT: Int = 0
    }

    lateinit var binding: ActivityListDeviceBinding
    lateinit var deviceAdapter: DeviceAdapter
    /**
     * Holds the most recently shown dialog, which each connect path replaces. onDestroy dismisses
     * only the one held at that time.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Once attempt reaches 20, routeAndConnect stops waiting and routes the device whatever its
     * service names are.
     */
    val maxAttempts: Int = 20
    val viewModel: DeviceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater

        // Inflate the layout
        binding = ActivityListDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set the ViewModel and lifecycle owner
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        container = binding.container

        // collect compatible devices, Fire TV excluded
        val deviceList = mutableListOf<ConnectableDevice>().apply {
            // A null connectedServiceNames becomes an empty string and is kept. A device listing
            // "DIAL, FireTV" lowercases to contain "firetv" and is skipped.
            DiscoveryManager.getInstance().compatibleDevices.values.forEach { device ->
                if (device.connectedServiceNames.orEmpty().lowercase(Locale.getDefault())
                        .contains("firetv").not()
                ) {
                    add(device)
                }
            }
        }
        // Sets the initial empty state from this one snapshot of compatible devices.
        viewModel.isEmpty.value = deviceList.isEmpty()
        if (deviceList.isNotEmpty()) {
            FirebaseEvents.log("zz_device_found")
        }

        deviceAdapter = DeviceAdapter(deviceList, ActivityCallback(this, 7))

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = deviceAdapter
        binding.refreshButton.setOnClickListener(ActionClickListener(this, 4))
        // The listener is registered only after deviceAdapter and the RecyclerView are set up. A
        // callback that arrives at once therefore never finds the lateinit adapter unset.
        DiscoveryManager.getInstance().addListener(this)

        // A one-shot action posted on the main looper, 15 seconds after creation.
        Handler(Looper.getMainLooper()).postDelayed(ListDeviceAction(this, 0), 15000)
    }


    /**
     * Discovery callbacks may arrive off the main thread, so the list change goes through
     * Util.runOnUI while the logging runs on the calling thread. The three list callbacks differ
     * only in the integer they pass: 0 here, 1 for updates and 2 for removals. slow must already
     * hold a value, because the !! throws otherwise.
     */
    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
        Util.runOnUI(DeviceListUpdate(this, device, 0))
        FirebaseEvents.log("zz_device_found")
        if (viewModel.slow.value!!) {
            FirebaseEvents.log("zz_device_found_too_slow")
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
        Util.runOnUI(DeviceListUpdate(this, device, 1))
    }

    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
        Util.runOnUI(DeviceListUpdate(this, device, 2))
    }

    /**
     * A discovery failure runs ListDeviceAction with mode 1 on the UI thread.
     */
    override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
        Util.runOnUI(ListDeviceAction(this, 1))
    }

    /**
     * refresh runs on every return to the foreground, including the first one right after
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * DiscoveryManager is a singleton, so the activity must unregister here or it would keep
     * getting callbacks after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        DiscoveryManager.getInstance().removeListener(this)
        progressDialog?.dismiss()
    }

    /**
     * Shows a dialog, picks the remote port and fills the shared AndroidTvConfig before starting
     * AndroidTvConnectTask.
     */
    fun connectAndroidTv(device: ConnectableDevice) {
        progressDialog = ProgressDialog(this).apply {
            setMessage(null)
            show()
        }
        // Reads the port from the AndroidTV2 or AndroidTV service. A missing service, description
        // or port falls back to 6466. For example, an AndroidTV2 service that reports 6465 is
        // rewritten to 6466 below.
        var port = (if (isAndroidTv2(device)) {
            device.getServiceByName("AndroidTV2")?.serviceDescription?.port
        } else {
            device.getServiceByName("AndroidTV")?.serviceDescription?.port
        }) ?: 6466
        val androidTv2 = isAndroidTv2(device)
        // 6465 is the pairing port, the remote itself listens on 6466
        if (port == 6465) {
            port = 6466
        }
        // A new HandlerThread is created and started on every call. It must be started before
        // thread.looper is read, because an unstarted HandlerThread has no looper to give the
        // Handler.
        AndroidTvConfig.get().apply {
            this.activity = this@ListDeviceActivity
            this.ipAddress = device.ipAddress
            this.port = port
            this.prefix = if (androidTv2) "zz_androidtv2_" else "zz_androidtv_"
            this.thread = HandlerThread("AndroidTVRemote.Network")
            this.thread.start()
            this.handler = Handler(this.thread.looper)
        }.also {
            @Suppress("DEPRECATION")
            AndroidTvConnectTask(it).execute(this)
        }
        AndroidTvConfig.get().listener = AndroidTvListener(this, device)
    }

    /**
     * attempt counts retries of this same method made through ConnectRetry.
     */
    fun routeAndConnect(attempt: Int, device: ConnectableDevice) {
        val connectedServiceNames = device.connectedServiceNames
        val lower = connectedServiceNames?.lowercase(Locale.ROOT).orEmpty()
        // Only names that are exactly "chromecast", "dlna" or empty mean the device has to wait
        // for more services. For example, "Chromecast" lowercases to "chromecast", so the method
        // waits. "AndroidTV, DLNA" is not an exact match, so the device is routed at once.
        val needSearchService =
            (lower == "chromecast" || lower == "dlna" || lower.isEmpty()).not()
        if (needSearchService || isNetflixDevice(device) || isHisenseDevice(device) || isVizioDevice(device) || attempt >= maxAttempts) {
            // The post is made only when an earlier call had to wait and the activity is still
            // alive.
            if (attempt > INITIAL_ATTEMPT && !isDestroyed && !isFinishing) {
                Handler(Looper.getMainLooper()).post(ListDeviceAction(this, 2))
            }
            when {
                isNetflixDevice(device) -> {
                    progressDialog = ProgressDialog(this).apply {
                        setMessage(null)
                        show()
                    }
                    // A device without an IP address reports failure to the callback at once, with
                    // false and null.
                    val callback = ConnectResultCallback(this, device, 1)
                    if (device.ipAddress == null) {
                        callback.invoke(false, null)
                    } else {
                        // ipAddress is read again into a local because device.ipAddress is a Java
                        // getter, so Kotlin cannot smart-cast it after the null check.
                        val ipAddress = device.ipAddress
                        if (ipAddress != null) {
                            FirebaseEvents.log("zz_vizio_request_connect")
                            var port = 7345
                            for (service in device.services) {
                                if ((service.serviceDescription.port == 7354 || service.serviceDescription.port == 9000)
                                    && service.serviceName == "Vizio") {
                                    port = service.serviceDescription.port
                                    break
                                }
                            }
                            val url = "https://$ipAddress:$port/"
                            VizioSession.api = VizioApi(url)
                            // PairingStore.get() must be non-null. The stored key is looked up by
                            // IP address.
                            VizioSession.key = PairingStore.get()!!.pairingKeys()[ipAddress]
                            // Both launches return from routeAndConnect at once. A known key goes
                            // to checkPairing, while an unknown IP starts a new pairing request.
                            if (VizioSession.key != null) {
                                FirebaseEvents.log("zz_vizio_check_has_been_paired")
                                val key = VizioSession.key!!
                                val pairingCallback = PairingCheckCallback(this, ipAddress, callback)
                                CoroutineScope(Dispatchers.Main).launch {
                                    VizioSession.checkPairing(key, pairingCallback)
                                }
                                return
                            }
                            CoroutineScope(Dispatchers.Main).launch {
                                VizioSession.requestPairing(this@ListDeviceActivity, ipAddress, callback)
                            }
                            return
                        }
                    }
                }
                isVizioDevice(device) -> {
                    progressDialog = ProgressDialog(this).apply {
                        setMessage(null)
                        show()
                    }
                    val callback = ConnectResultCallback(this, device, 0)
                    if (device.ipAddress == null) {
                        callback.invoke(false, null)
                    } else {
                        val ipAddress = device.ipAddress
                        if (ipAddress != null) {
                            val url = "http://$ipAddress/"
                            SonySession.api = SonyApi(url)
                            FirebaseEvents.log("zz_sony_request_connect")
                            // Reuses the key stored for this IP address. Otherwise it makes a new
                            // one from Random.nextInt, which spans the whole Int range, so the
                            // string may start with a minus sign.
                            var key = PairingStore.get()!!.sonyKeys()[ipAddress]
                            if (key != null) {
                                FirebaseEvents.log("zz_sony_request_old_session")
                            } else {
                                key = Random.nextInt().toString()
                            }
                            // The session id must be set before connect, which takes only the IP
                            // address and the callback.
                            SonySession.id = key
                            SonySession.connect(ipAddress, null, SonyCallback(callback, 0, ipAddress, this))
                        }
                    }
                }
                isHisenseDevice(device) -> {
                    connectAndroidTv(device)
                }
                // LG devices start connectFireTv's own counter at INITIAL_ATTEMPT rather than
                // carrying this attempt over.
                isLgDevice(device) -> connectFireTv(INITIAL_ATTEMPT, device)
                else -> {
                    connectOtherDevice(device)
                }
            }
        } else {
            // The dialog is shown only on the first wait, so retries one second apart do not stack
            // dialogs.
            if (attempt == INITIAL_ATTEMPT && !isDestroyed && !isFinishing) {
                progressDialog = ProgressDialog(this).apply {
                    setMessage(null)
                    show()
                }
            }
            val delay: Long = 1000
            // Mode 0 tells ConnectRetry to come back to this method, while connectFireTv passes 1.
            Handler(Looper.getMainLooper()).postDelayed(ConnectRetry(this, device, attempt, 0), delay)
        }
    }

    /**
     * Searches all discovered devices, not just compatible ones, for entries with the same
     * friendlyName that carry "dial" and "firetv" services.
     */
    fun connectFireTv(attempt: Int, device: ConnectableDevice) {
        val devices = DiscoveryManager.getInstance().allDevices.values
        val dmr = devices.firstOrNull {
            it.friendlyName == device.friendlyName &&
                it.connectedServiceNames.lowercase(Locale.ROOT).contains("dial")
        }
        val dmp = devices.firstOrNull {
            it.friendlyName == device.friendlyName &&
                it.connectedServiceNames.lowercase(Locale.ROOT).contains("firetv")
        }
        val hasService = dmr != null && dmp != null
        // This path gives up waiting after 10 attempts, not maxAttempts. In that case dmr or dmp
        // may still be null.
        if (hasService || attempt >= 10) {
            if (attempt > INITIAL_ATTEMPT && !isDestroyed) {
                Handler(Looper.getMainLooper()).post(ListDeviceAction(this, 3))
            }
            if (!isFinishing && !isDestroyed) {
                progressDialog = ProgressDialog(this).apply {
                    setMessage(null)
                    show()
                }
                // The IP address comes from the dial entry when one was found and from the chosen
                // device otherwise.
                val fireTvCallback = SonyCallback(this, 1, dmp, device)
                (dmr ?: device).ipAddress.let { ipAddress ->
                    if (ipAddress != null) {
                        // The launch client uses 60-second timeouts, RequestInterceptor(1) and
                        // body logging, and talks plain HTTP on port 8009.
                        val launchLogging = HttpLoggingInterceptor()
                        launchLogging.level = HttpLoggingInterceptor.Level.BODY
                        val launchClient = OkHttpClient.Builder()
                            .callTimeout(60, TimeUnit.SECONDS)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(RequestInterceptor(1))
                            .addInterceptor(launchLogging)
                            .build()
                        FireTvSession.launch = Retrofit.Builder()
                            .baseUrl("http://$ipAddress:8009/")
                            .client(launchClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(LaunchTurnstileAPI::class.java)
                        // The same TrustAll(1) instance feeds the SSLContext and OkHttp's trust
                        // manager. The cast requires it to implement X509TrustManager, or a
                        // ClassCastException is thrown here.
                        val trustManagers: Array<TrustManager> = arrayOf(TrustAll(1))
                        val sslContext = SSLContext.getInstance("TLS").apply {
                            init(null, trustManagers, SecureRandom())
                        }
                        val socketFactory = sslContext.socketFactory
                        val remoteLogging = HttpLoggingInterceptor()
                        remoteLogging.level = HttpLoggingInterceptor.Level.BODY
                        val remoteClient = OkHttpClient.Builder()
                            .callTimeout(60, TimeUnit.SECONDS)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
                            .addInterceptor(RequestInterceptor(0))
                            .addInterceptor(remoteLogging)
                            .build()
                        // Remote commands go over HTTPS on port 8080 through the custom socket
                        // factory and RequestInterceptor(0).
                        FireTvSession.remote = Retrofit.Builder()
                            .baseUrl("https://$ipAddress:8080/")
                            .client(remoteClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(FireTVRemoteAPI::class.java)
                        // Runs on the main dispatcher in a standalone scope with its own Job,
                        // after both FireTvSession clients have been set.
                        CoroutineScope(Job() + Dispatchers.Main).launch {
                            FireTvSession.start(this@ListDeviceActivity, ipAddress, fireTvCallback)
                        }
                    }
                }
            }
        } else {
            // As in routeAndConnect, the dialog appears only on the first wait.
            if (attempt == INITIAL_ATTEMPT && !isFinishing && !isDestroyed) {
                progressDialog = ProgressDialog(this).apply {
                    setMessage(null)
                    show()
                }
            }
            val delay: Long = 1000
            Handler(Looper.getMainLooper()).postDelayed(ConnectRetry(this, device, attempt, 1), delay)
        }
    }

    /**
     * Starts a Connect SDK connection, adds Roku or Samsung setup, records the control type, then
     * finishes the activity.
     */
    fun connectOtherDevice(device: ConnectableDevice) {
        ConnectSession.device = device
        device.addListener(ConnectSession.listener)
        // ConnectSession.device was just set to device, so the PIN pairing type and connect()
        // apply to the same object that got the listener.
        ConnectSession.device?.setPairingType(DeviceService.PairingType.PIN_CODE)
        ConnectSession.device?.connect()
        // Both callbacks are cleared only after connect() has been called.
        ConnectSession.callbackA = null
        ConnectSession.callbackB = null
        ConnectSession.onConnected?.invoke()
        // With a null IP address, RokuSession.api keeps whatever it held before, and sendKey still
        // runs.
        if (ConnectSession.isRoku()) {
            ConnectSession.device?.ipAddress?.let {
                RokuSession.api = RokuApi("http://$it:8060")
            }
            RokuSession.sendKey(RokuKey.HOME)
        }
        if (ConnectSession.isSamsung()) {
            ConnectSession.device?.ipAddress?.let { ipAddress ->
                val token = PairingStore.get()!!.samsungTokens()[ipAddress] ?: "12345678"

                // The token comes from the store by IP address, with a fixed default when none is
                // stored. The name query value is sent as written.
                val uri = URI("wss://$ipAddress:8002/api/v2/channels/samsung.remote.control?name=VFYgUmVtb3Rl&token=$token")
                SamsungSession.socket = SamsungSocket(uri)
                // If the SSL setup throws, the stack trace is printed and the socket is still
                // connected with its default factory.
                try {
                    // Trust Every Certificates
                    val trustAll = TrustAll(3)
                    val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, arrayOf<TrustManager>(trustAll), SecureRandom())

                    val sc = sslContext.socketFactory
                    SamsungSession.socket?.setSocketFactory(sc)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Comparing with false skips the call when the socket is null and also when it is
                // already open.
                if (SamsungSession.socket?.isOpen == false) {
                    SamsungSession.socket?.connect()
                }
            }
        }
        // Stores 1 under "type_control" when ConnectSession reports the device as paired, and 0
        // otherwise.
        PairingStore.get()!!.putType(if (ConnectSession.isPaired()) 1 else 0, "type_control")
        EventBus.getDefault().post(ConnectedEvent())
        setResult(RESULT_OK)
        finish()
        // Called right after finish so the exit plays the stay and slide_down animations.
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }
}
