/*
 * Lists TVs found by Connect SDK discovery and, when the user picks one, sends it through a
 * type-specific pairing flow. onCreate fills the adapter with the devices already known to be
 * compatible, and the DiscoveryManagerListener callbacks then keep the list and its height current
 * while logging analytics. A tap goes to connectDevice, which may poll once a second while
 * discovery fills in service names, then hands off to connectVizio, connectSonyDevice,
 * connectAndroidTv, connectFireTv or connectNativeDevice. Each flow shows a LoadingDialog held in
 * activeSession, which onDestroy hides, and stores its clients in shared singletons such as
 * AppState, RemoteController, SonyRemoteState and FireTVManager.
 */
package solmenia.app.tvremote.ui.activity.device

import app.ui.devices.ResultHandler as ConnectResultHandler
import app.pairing.SendPinCodeCoroutine
import app.pairing.SonyRemoteState
import api.SonyApiClient
import solmenia.app.tvremote.api.sony.SonyService
import kotlin.random.Random
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import events.DataEvent
import app.callbacks.BaseActivity
import app.callbacks.StatusBarHelper
import app.ui.devices.ActivityTask
import app.ui.devices.ContentViewModel
import app.ui.devices.DeviceAdapter2
import app.ui.devices.DeviceListUpdater
import app.remote.click.LayoutSizeListener
import app.util.AppUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import app.device.DeviceTypes
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.DisplayMetrics
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min
import app.client.RokuClient
import org.greenrobot.eventbus.EventBus
import app.ui.binding.ActivityListDeviceBinding
import app.model.RemoteKey
import app.ui.AppPreferences
import app.ui.LoadingDialog
import tvcast.AppState
import app.remote.RemoteController
import app.tvremote.samsung.SamsungRemoteSession
import app.tvremote.samsung.SamsungWebSocketClient
import app.tvremote.samsung.TrustAllManager
import java.net.URI
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import app.api.VizioApiClient
import app.tvremote.actions.MultiActionCallback
import app.tvremote.actions.VizioPairingManager
import app.tvremote.actions.checkPairingStatus
import app.tvremote.actions.fetchInputsCoroutine
import app.ui.devices.ResultHandler
import app.firetv.pairing.FireTVConnectCallback
import app.firetv.pairing.FireTVManager
import app.firetv.pairing.TrustAllHostnameVerifier
import app.firetv.pairing.pairAndLaunchTask
import connection.ConnectionCallback
import pairing.ConnectionManager
import pairing.CreateIdentityTask
import solmenia.app.tvremote.api.firetv.FireTVRemoteAPI
import solmenia.app.tvremote.api.firetv.LaunchTurnstileAPI
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ListDeviceActivity : BaseActivity(), DiscoveryManagerListener {

    val viewModel: ContentViewModel by viewModels()
    /**
     * Upper bound for connectDevice's one-second polling: with 20, a device whose service names
     * stay "chromecast", "dlna" or empty is waited on for about 20 seconds, then connected anyway.
     */
    private val retryLimit = 20

    /**
     * The dialog most recently shown by showLoading or a connect flow. Each new dialog replaces
     * the reference, and onDestroy hides whichever one is held.
     */
    var activeSession: LoadingDialog? = null

    lateinit var binding: ActivityListDeviceBinding
    /**
     * Initialised in onCreate and later read by updateListHeight, which sizes the list from
     * deviceAdapter.items, so updateListHeight must not run before onCreate has set it.
     */
    lateinit var deviceAdapter: DeviceAdapter2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status and navigation bars are coloured only on API 34 and above. The "animated"
        // intent extra chooses the animated variant of the status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!intent.getBooleanExtra("animated", false)) {
                StatusBarHelper.setStatusBarColor(
                    this,
                    ContextCompat.getColor(this, R.color.black)
                )
            } else {
                StatusBarHelper.setAnimatedStatusBarColor(
                    this,
                    ContextCompat.getColor(this, R.color.black)
                )
            }

            StatusBarHelper.setNavigationBarColor(
                this,
                ContextCompat.getColor(this, R.color.black)
            )
        }

        binding = ActivityListDeviceBinding.inflate(this.layoutInflater)

        setContentView(binding.root)

        // Binding the view model and giving the binding a lifecycle owner lets LiveData such as
        // panelVisible drive the layout.
        binding.vm = viewModel
        binding.lifecycleOwner = this

        bottomLayout = binding.layoutBottom

        val devices: MutableList<ConnectableDevice> = mutableListOf()

        val discoveryManager = DiscoveryManager.getInstance()
        val discoveredDevices = discoveryManager.compatibleDevices.values

        // A null connectedServiceNames counts as an empty string, so that device is kept. Any
        // device whose service names contain "firetv", in any case, is left out of the initial
        // list.
        discoveredDevices.forEach { device ->
            val lowerCaseServiceName =
                (device.connectedServiceNames ?: "").lowercase(Locale.getDefault())
            if (!lowerCaseServiceName.contains("firetv")) {
                devices.add(device)
            }
        }

        // The panel is shown only when no compatible device was known at creation time.
        viewModel.panelVisible.value = devices.isEmpty()

        if (devices.isNotEmpty()) {
            val bundle = Bundle()
            // Event names are cut to 40 characters
            val event =
                "zz_device_found".let { it.substring(0, min(it.length, 40)) }
            RemoteApplication.instance.firebaseAnalytics.logEvent(event, bundle)
        }

        // The adapter gets its own copy of the list. Every tap starts connectDevice with a retry
        // count of 0.
        deviceAdapter = DeviceAdapter2(ArrayList(devices), { device: ConnectableDevice ->
            connectDevice(device, 0)
        }, 0)

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = deviceAdapter

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Registered here and removed in onDestroy, so the discovery callbacks below only reach
        // this activity between those two points.
        DiscoveryManager.getInstance().addListener(this)

        // Runs ActivityTask with code 7 on the main thread 30 000 ms after creation.
        Handler(Looper.getMainLooper()).postDelayed(
            ActivityTask(
                this,
                7
            ), 30000
        )
    }

    override fun onDeviceAdded(
        manager: DiscoveryManager,
        device: ConnectableDevice,
    ) {
        // Discovery callbacks can arrive off the main thread, so the adapter change is posted to
        // the UI thread. Analytics logging then continues on the calling thread.
        runOnUiThread(
            DeviceListUpdater(
                this,
                device,
                1
            )
        )

        val bundle = Bundle()
        val regex = Pattern.compile("[^A-Za-z0-9_]")

        val manufacturer =
            device.run { DeviceTypes.getManufacturer(device) }
                ?: ""

        // Spaces become underscores first, then every character outside letters, digits and
        // underscore is dropped. For example, "Acme TV Co." becomes "Acme_TV_Co_." and then
        // "Acme_TV_Co".
        val replaceAll: String = regex.matcher(manufacturer.replace(" ", "_")).replaceAll("")

        bundle.putString("manufacturer", replaceAll)
        AppUtils.logEvent("zz_device_found", bundle)

        // The !! requires isSearchTimedOut to hold a value by the time a device is reported; a
        // null value throws here.
        if (viewModel.isSearchTimedOut.value!!) {
            AppUtils.logSimpleEvent("zz_device_found_too_slow")
        }

        when {
            // The checks run in order and the first match wins. A device that matches several
            // predicates is logged under the earliest one, for example isRoku before isFireTv.
            DeviceTypes.isRoku(device) -> "zz_device_found_roku"
            DeviceTypes.isLg(device) -> "zz_device_found_lg"
            DeviceTypes.isSamsung(device) -> "zz_device_found_samsung"
            DeviceTypes.isFireTv(device) -> "zz_device_found_firetv"
            DeviceTypes.isSony(device) -> "zz_device_found_sony"
            DeviceTypes.isVizio(device) -> "zz_device_found_vizio"
            DeviceTypes.isAndroidTv(device) -> "zz_device_found_androidtv"
            else -> "zz_device_found_other_tv"
        }.also { AppUtils.logEvent(it, bundle) }

        // The item count may have changed, so the list height is recomputed. It is posted to the
        // UI thread because it touches views.
        runOnUiThread { updateListHeight() }
    }

    override fun onDeviceRemoved(
        manager: DiscoveryManager,
        device: ConnectableDevice,
    ) {
        runOnUiThread(
            DeviceListUpdater(
                this,
                device,
                0
            )
        )
    }

    override fun onDeviceUpdated(
        manager: DiscoveryManager,
        device: ConnectableDevice,
    ) {
        runOnUiThread(
            DeviceListUpdater(
                this,
                device,
                2
            )
        )
    }

    /**
     * A discovery failure is reported to the UI by running ActivityTask with code 6 on the main
     * thread.
     */
    override fun onDiscoveryFailed(
        manager: DiscoveryManager,
        error: ServiceCommandError,
    ) {
        runOnUiThread(
            ActivityTask(
                this,
                6
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        DiscoveryManager.getInstance().removeListener(this)
        // Hides any dialog still open from a pairing flow that did not finish before the activity
        // was destroyed.
        activeSession?.hideDialog()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume because the device count may have changed while the screen
        // was in the background.
        updateListHeight()
        onResumeScreen()
    }



    fun connectNativeDevice(connectableDevice: ConnectableDevice) {
        // The chosen device becomes the app-wide connected device and receives
        // AppState.deviceListener. PIN-code pairing is set on it before connect() is called.
        AppState.connectedDevice = connectableDevice
        connectableDevice.addListener(AppState.deviceListener)
        AppState.connectedDevice?.setPairingType(DeviceService.PairingType.PIN_CODE)
        AppState.connectedDevice?.connect()
        // Clears any result or response left over from a previously connected device before the
        // connect listener fires.
        AppState.lastResult = null
        AppState.lastResponse = null

        AppState.onConnectListener?.invoke()

        if (AppState.isRoku()) {
            val ipAddress = AppState.connectedDevice?.ipAddress
            val port = AppState.connectedDevice?.getServiceByName("Roku")?.serviceDescription?.port ?: 8060
            if (ipAddress != null) {
                RemoteController.client = RokuClient("http://$ipAddress:$port")
            }
            // A new Roku's channels are its own: the last Roku's are forgotten.
            RemoteController.candidates = emptyList()
            // The channel candidates and the scan flag are reset so the new device's apps get
            // scanned again, then a HOME key is sent through the new client.
            AppState.appsScanned = false
            RemoteController.sendKey(RemoteKey.HOME)
        }

        if (AppState.isSamsung()) {
            val ipAddress = AppState.connectedDevice?.ipAddress
            if (ipAddress != null) {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                // Tokens are stored per IP address. An IP with no saved token uses the fixed
                // fallback value in the URL's token parameter.
                val savedToken = AppPreferences.instance!!.getSamsungTokens()[ipAddress] as String?
                val token = savedToken ?: "12345678"
                // The websocket port comes from the SAMSUNG_PORT_PROPERTY system property when set
                // and is 8002 otherwise.
                SamsungRemoteSession.client = SamsungWebSocketClient(
                    URI("wss://$ipAddress:${System.getProperty(SAMSUNG_PORT_PROPERTY, "8002")}/api/v2/channels/samsung.remote.control?name=VFYgUmVtb3Rl&token=$token")
                )
                // If building the TLS context fails, the error is only printed, and the client
                // connects with whatever socket factory it already has.
                try {
                    val trustManager = TrustAllManager(0)
                    val sslContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                    val socketFactory = sslContext.socketFactory
                    SamsungRemoteSession.client?.setSocketFactory(socketFactory)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val client = SamsungRemoteSession.client
                // connect() is called only on a client that is not already open.
                if (client != null && !client.isOpen) {
                    SamsungRemoteSession.client?.connect()
                }
            }
        }


        // Stores 1 under "type_control" when AppState.hasNativeControl() is true and 0 otherwise.
        val typeControl = if (AppState.hasNativeControl()) 1 else 0
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.putValue(typeControl, "type_control")

        // The DataEvent broadcast and RESULT_OK tell the rest of the app that a device is now
        // connected, and then this screen closes.
        EventBus.getDefault().post(DataEvent())

        setResult(RESULT_OK)
        finish()

        // The slide-down exit animation is applied only below API 34.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
        }
    }

    fun connectDevice(connectableDevice: ConnectableDevice, retry: Int) {
        val serviceName =
            connectableDevice.connectedServiceNames?.lowercase() ?: ""

        // Retrying applies only when the service names are exactly "chromecast", "dlna" or empty.
        // Even then, devices recognised by isVizio, isAndroidTv or isSony skip it. For example, an
        // empty name on an unrecognised device is polled, while "dial" connects at once.
        val needRetry =
            if (serviceName != "chromecast" && serviceName != "dlna" && serviceName.isNotEmpty()) false
            else !DeviceTypes.isVizio(connectableDevice) && !DeviceTypes.isAndroidTv(
                connectableDevice
            ) && !DeviceTypes.isSony(connectableDevice)

        // Connecting goes ahead once no retry is needed or the limit is reached, so after 20 polls
        // the device is connected with whatever service names it has by then.
        if (!needRetry || retry >= retryLimit) {
            // retry > 0 means showLoading ran on the first pass, so ActivityTask code 0 is posted
            // only on the paths that waited.
            if (retry > 0 && !isDestroyed && !isFinishing) {
                Handler(Looper.getMainLooper()).post(
                    ActivityTask(
                        this,
                        0
                    )
                )
            }

            if (DeviceTypes.isVizio(connectableDevice)) {
                connectVizio(connectableDevice)
                return
            }

            if (DeviceTypes.isSony(connectableDevice)) {
                connectSonyDevice(connectableDevice)
                return
            }

            if (DeviceTypes.isAndroidTv(connectableDevice)) {
                connectAndroidTv(connectableDevice)
                return
            }


            // A device that is not itself FireTV is still sent to connectFireTv when discovery
            // also holds a device with the same friendlyName whose service names contain "firetv".
            // Otherwise it takes the native path.
            if (!DeviceTypes.isFireTv(connectableDevice)) {
                val fireTvDevice =
                    DiscoveryManager.getInstance().allDevices.values.firstOrNull { device ->
                        device.friendlyName == connectableDevice.friendlyName &&
                                device.connectedServiceNames.lowercase().contains("firetv")
                    }
                if (fireTvDevice == null) {
                    connectNativeDevice(connectableDevice)
                    return
                }
            }
            connectFireTv(connectableDevice, 0)
        } else {
            // The loading dialog is shown only on the first pass, so the following one-second
            // reposts do not stack dialogs.
            if (retry == 0 && !isDestroyed && !isFinishing) {
                showLoading()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                connectDevice(connectableDevice, retry + 1)
            }, 1000)
        }
    }



    fun connectAndroidTv(connectableDevice: ConnectableDevice) {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

        // The port comes from the "AndroidTV2" or "AndroidTV" service depending on isTv2,
        // defaulting to 6466 when the service or its description is missing.
        val port = if (DeviceTypes.isTv2(connectableDevice)) {
            val service: DeviceService? =
                connectableDevice.getServiceByName("AndroidTV2")
            service?.serviceDescription?.port ?: 6466
        } else {
            val service: DeviceService? =
                connectableDevice.getServiceByName("AndroidTV")
            service?.serviceDescription?.port ?: 6466
        }

        val isTv2 = DeviceTypes.isTv2(connectableDevice)

        val instance = ConnectionManager.getInstance()
        val ipAddress = connectableDevice.ipAddress
        instance.context = this

        instance.deviceIp = ipAddress
        // An advertised 6465 is replaced by 6466, and any other port is used as is. For example,
        // 6465 becomes 6466 and 6467 stays 6467.
        instance.port = if (port == 6465) 6466 else port
        instance.deviceName = if (isTv2) "zz_androidtv2_" else "zz_androidtv_"

        // The thread has to be started before its looper exists, so start() runs inside also
        // before the Handler is built from it.
        instance.handlerThread = HandlerThread("AndroidTVRemote.Network").also { it.start() }
        instance.handler = Handler(instance.handlerThread!!.looper)
        // ConnectionManager is a shared singleton, and its context, address, port, name and
        // handler are all set before CreateIdentityTask runs with it.
        CreateIdentityTask(instance).execute(this)

        ConnectionManager.getInstance().activityHolder = ConnectionCallback(this, connectableDevice)
    }

    private fun connectSonyDevice(connectableDevice: ConnectableDevice) {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

        // Result code 1 is passed to the handler. A device without an IP reports failure through
        // the handler at once, with no request made.
        val handler = ConnectResultHandler(1, this, connectableDevice)
        if (connectableDevice.ipAddress == null) {
            handler(false, null)
            return
        }
        val ipAddress = connectableDevice.ipAddress ?: return

        val baseUrl = "http://$ipAddress/"
        val apiClient = SonyApiClient()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Every phase of a request may take up to 60 seconds, and full bodies are logged.
        val client = OkHttpClient.Builder()
            .callTimeout(60L, TimeUnit.SECONDS)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
        // Retrofit tries converters in the order they were added, so the scalars converter handles
        // String and primitive bodies before Gson sees anything else.
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        apiClient.service = retrofit.create(SonyService::class.java)
        // SonyRemoteState.client and sessionId are set before the coroutine launches, because the
        // PIN flow reads them from that shared state.
        SonyRemoteState.client = apiClient

        AppUtils.logSimpleEvent("zz_sony_request_connect")

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // A session saved for this IP is reused and logged as such. Otherwise a random Int becomes
        // the session id, for example "-48213".
        var sessionId = AppPreferences.instance!!.getSonySessions()[ipAddress]
        if (sessionId != null) {
            AppUtils.logSimpleEvent("zz_sony_request_old_session")
        } else {
            sessionId = Random.nextInt().toString()
        }
        SonyRemoteState.sessionId = sessionId

        val callback = app.pairing.MultiActionCallback(handler, 0, ipAddress, this)
        CoroutineScope(Dispatchers.Main).launch(
            block = SendPinCodeCoroutine(null, null, ipAddress, callback)
        )
    }

    private fun connectFireTv(connectableDevice: ConnectableDevice, retry: Int) {
        val allDevices = DiscoveryManager.getInstance().allDevices.values
        val ipAddress = connectableDevice.ipAddress
        // An address containing "." is used directly. Otherwise the DIAL device with the same
        // friendlyName supplies the address, and the picked device is the fallback when none is
        // found.
        val dialDevice =
            if (ipAddress.contains(".") || findDialDevice(connectableDevice) == null) {
                connectableDevice
            } else {
                findDialDevice(connectableDevice) ?: connectableDevice
            }

        val deviceWithName = allDevices.firstOrNull { device ->
            device.friendlyName == connectableDevice.friendlyName &&
                    device.connectedServiceNames.lowercase().contains("firetv")
        }

        // Waits up to 10 one-second polls for a same-named device with a "firetv" service to
        // appear. After that the flow goes on with deviceWithName possibly null, and
        // FireTVConnectCallback receives it that way.
        if (deviceWithName == null && retry < 10) {
            if (retry == 0 && !isFinishing && !isDestroyed) {
                showLoading()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                connectFireTv(connectableDevice, retry + 1)
            }, 1000)
            return
        }

        // ActivityTask code 1 is posted only when at least one poll happened, which is when
        // showLoading was called.
        if (retry > 0 && !isDestroyed) {
            Handler(Looper.getMainLooper()).post(
                ActivityTask(
                    this,
                    1
                )
            )
        }

        // Checked after the polling so that a delayed retry arriving after the user has left does
        // not start pairing.
        if (isFinishing || isDestroyed) {
            return
        }

        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

        val callback = FireTVConnectCallback(
            this,
            deviceWithName,
            connectableDevice
        )

        val fireTvIpAddress = dialDevice.ipAddress
        if (fireTvIpAddress != null) {
            val turnstileLogging = HttpLoggingInterceptor()
            turnstileLogging.level = HttpLoggingInterceptor.Level.BODY
            val turnstileClient = OkHttpClient.Builder()
                .callTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .hostnameVerifier(TrustAllHostnameVerifier())
                .addInterceptor(turnstileLogging)
                .build()
            // Two clients are built for the same address: plain HTTP on port 8009 for
            // LaunchTurnstileAPI, and HTTPS on port 8080 for FireTVRemoteAPI. Both are stored on
            // FireTVManager before pairing starts.
            FireTVManager.launchTurnstileApi = Retrofit.Builder()
                .baseUrl("http://$fireTvIpAddress:8009/")
                .client(turnstileClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LaunchTurnstileAPI::class.java)

            // The TV serves a self-signed certificate
            val trustManagers = arrayOf<TrustManager>(TrustAllManager(2))
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, SecureRandom())
            val socketFactory = sslContext.socketFactory

            val remoteLogging = HttpLoggingInterceptor()
            remoteLogging.level = HttpLoggingInterceptor.Level.BODY
            val remoteClient = OkHttpClient.Builder()
                .callTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
                .hostnameVerifier(TrustAllHostnameVerifier())
                .addInterceptor(remoteLogging)
                .build()
            FireTVManager.remoteApi = Retrofit.Builder()
                .baseUrl("https://$fireTvIpAddress:8080/")
                .client(remoteClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FireTVRemoteAPI::class.java)

            // pairAndLaunchTask runs on the main dispatcher in a fresh scope, and the activity is
            // passed so the task can reach it.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(
                block = { pairAndLaunchTask(fireTvIpAddress, callback, this@ListDeviceActivity) }
            )
        }
    }

    private fun connectVizio(connectableDevice: ConnectableDevice) {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

        // Result code 0 is passed to the handler. As in connectSonyDevice, a missing IP reports
        // failure immediately.
        val onPairingResult = ResultHandler(0, this, connectableDevice)

        if (connectableDevice.ipAddress == null) {
            onPairingResult(false, null)
            return
        }
        val ipAddress = connectableDevice.ipAddress ?: return

        val eventBundle = Bundle()
        val requestEvent =
            "zz_vizio_request_connect".let { it.substring(0, min(it.length, 40)) }
        RemoteApplication.instance.firebaseAnalytics.logEvent(requestEvent, eventBundle)

        val port: Int = connectableDevice.services.firstOrNull { service ->
            (service.serviceDescription.port == 7354 || service.serviceDescription.port == 9000) &&
                    service.serviceName == "Vizio"
        }?.serviceDescription?.port ?: 7345

        VizioPairingManager.api = VizioApiClient(
            "https://$ipAddress:$port/"
        )

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // Auth tokens are stored per IP address. A saved token sends the flow to
        // fetchInputsCoroutine, and no token sends it to checkPairingStatus.
        VizioPairingManager.authToken =
            AppPreferences.instance!!.getVizioTokens()[ipAddress]

        if (VizioPairingManager.authToken != null) {
            val bundle = Bundle()
            val pairedEvent =
                "zz_vizio_check_has_been_paired".let { it.substring(0, min(it.length, 40)) }
            RemoteApplication.instance.firebaseAnalytics.logEvent(pairedEvent, bundle)
            // The token is copied into a local before launching, so the coroutine does not read
            // the shared field again later.
            val authToken = VizioPairingManager.authToken!!
            val callback = MultiActionCallback(onPairingResult, 0, this, ipAddress)
            CoroutineScope(Dispatchers.Main).launch {
                fetchInputsCoroutine(authToken, callback)
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                checkPairingStatus(this@ListDeviceActivity, ipAddress, onPairingResult)
            }
        }
    }

    /**
     * Returns the first device in discovery's full map with the same friendlyName whose service
     * names contain "dial" in any case, or null if there is none. Which of several matches wins
     * depends on the map's iteration order.
     */
    fun findDialDevice(connectableDevice: ConnectableDevice): ConnectableDevice? {
        val discoveryManager = DiscoveryManager.getInstance()
        val deviceMap: MutableMap<String, ConnectableDevice> = discoveryManager.allDevices

        return deviceMap.values.firstOrNull { device ->
            if (device.friendlyName != connectableDevice.friendlyName) {
                false
            } else {
                val connectedServiceNames =
                    device.connectedServiceNames.lowercase()
                connectedServiceNames.contains("dial")
            }
        }
    }

    private fun showLoading() {
        val dialog = LoadingDialog(this)
        dialog.setLoadingText(null)
        dialog.showDialog()
        activeSession = dialog
    }

    /**
     * Converts dp to px as densityDpi / 160 × dp. At 480 dpi the factor is 3: 150 dp reserved =
     * 450 px, 72 dp per row = 216 px, 8 dp extra = 24 px. With 5 items the target is 5 × 216 + 24
     * = 1104; on a 1800 px layout the cap is 1350, so the list gets 1104 px.
     */
    fun updateListHeight() {
        val layoutDevices = binding.layoutDevices
        // Sizes are only valid after a completed layout. Before that, the work is handed to a
        // LayoutSizeListener attached to layoutDevices.
        if (layoutDevices.isLaidOut && !layoutDevices.isLayoutRequested) {
            val screenHeightPx: Int =
                (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * 150F).toInt() + 0
            val cellHeightPx: Int =
                (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * 72F).toInt()
            val maxHeightPx: Int =
                (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * 8F).toInt() + 0
            val maxAvailableHeight = layoutDevices.height - screenHeightPx
            val targetHeight = deviceAdapter.items.size * cellHeightPx + maxHeightPx
            val layoutParams = binding.list.layoutParams as ConstraintLayout.LayoutParams

            // The list grows with its item count but never beyond the layout height minus the
            // reserved space. For example, 10 items at 480 dpi want 2184 px and are capped at
            // 1350.
            layoutParams.height = min(targetHeight, maxAvailableHeight)

            binding.list.layoutParams = layoutParams
        } else {
            layoutDevices.addOnLayoutChangeListener(LayoutSizeListener(this, 7))
        }
    }

    companion object {
        const val NO_FLAGS = 0
        /** A setting (system property) giving the Samsung TVs' websocket port; the TVs' own 8002 by default. */
        const val SAMSUNG_PORT_PROPERTY = "samsung.remote.port"
    }
}
