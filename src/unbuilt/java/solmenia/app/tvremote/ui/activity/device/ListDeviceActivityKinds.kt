// Parts of ui/activity/device/ListDeviceActivity.kt that wait for the issues of the other TV kinds (Fire TV,
// Android TV, Sony, Samsung): the classes they call are not built yet. Each goes back into ListDeviceActivity
// as it was when its kind builds: the three connect methods into the class, the Samsung block into
// connectNativeDevice() after the Roku block (SomeDeviceHolder is AppState, `device` is connectedDevice), the two
// routing blocks into connectDevice() before the Fire TV check, after Vizio's (Sony, Android TV), and
// connectFireTv(...) at the end of that branch. (Vizio's connect method and routing are built.)
package solmenia.app.tvremote.ui.activity.device

import A2.SamsungRemoteSession
import A2.SamsungWebSocketClient
import A2.TrustAllManager
import B2.MultiActionCallback
import B2.SendPinCodeCoroutine
import B2.SonyRemoteState
import L2.ConnectResultHandler
import a1.RemoteCallback
import solmenia.app.tvremote.api.firetv.FireTVRemoteAPI
import solmenia.app.tvremote.api.firetv.LaunchTurnstileAPI
import solmenia.app.tvremote.api.sony.SonyService
import android.os.HandlerThread
import java.net.URI
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import k2.TrustAllHostnameVerifier
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import m2.SonyApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import pairing.ConnectionManager
import pairing.CreateIdentityTask
import app.firetv.pairing.FireTVConnectCoroutine
import app.firetv.pairing.FireTVManager

class ListDeviceActivityKinds {
    private fun connectFireTv(connectableDevice: ConnectableDevice, retry: Int) {
        val allDevices = DiscoveryManager.getInstance().allDevices.values
        val ipAddress = connectableDevice.ipAddress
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

        if (deviceWithName == null && retry < 10) {
            if (retry == 0 && !isFinishing && !isDestroyed) {
                showLoading()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                connectFireTv(connectableDevice, retry + 1)
            }, 1000)
            return
        }

        if (retry > 0 && !isDestroyed) {
            Handler(Looper.getMainLooper()).post(
                ActivityTask(
                    this,
                    1
                )
            )
        }

        if (isFinishing || isDestroyed) {
            return
        }

        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

        val callback = MultiActionCallback(
            this,
            1,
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
            FireTVManager.turnstileApi = Retrofit.Builder()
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

            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(
                block = FireTVConnectCoroutine(fireTvIpAddress, callback, this, null)
            )
        }
    }

    private fun connectAndroidTv(connectableDevice: ConnectableDevice) {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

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

        instance.host = ipAddress
        instance.port = if (port == 6465) 6466 else port
        instance.eventPrefix = if (isTv2) "zz_androidtv2_" else "zz_androidtv_"

        instance.networkThread = HandlerThread("AndroidTVRemote.Network").also { it.start() }
        instance.networkHandler = Handler(instance.networkThread.looper)
        CreateIdentityTask(instance).execute(this)

        ConnectionManager.getInstance().callback = RemoteCallback(6, this, connectableDevice)
    }

    private fun connectSonyDevice(connectableDevice: ConnectableDevice) {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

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
        val client = OkHttpClient.Builder()
            .callTimeout(60L, TimeUnit.SECONDS)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        apiClient.service = retrofit.create(SonyService::class.java)
        SonyRemoteState.apiClient = apiClient

        AppUtils.logSimpleEvent("zz_sony_request_connect")

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        var sessionId = AppPreferences.instance!!.getSonySessions()[ipAddress] as String?
        if (sessionId != null) {
            AppUtils.logSimpleEvent("zz_sony_request_old_session")
        } else {
            sessionId = Random.nextInt().toString()
        }
        SonyRemoteState.sessionId = sessionId

        val callback = MultiActionCallback(handler, 0, ipAddress, this)
        CoroutineScope(Dispatchers.Main).launch(
            block = SendPinCodeCoroutine(null, null, ipAddress, callback)
        )
    }

        if (SomeDeviceHolder.isSamsung()) {
            val ipAddress = SomeDeviceHolder.device?.ipAddress
            if (ipAddress != null) {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val savedToken = AppPreferences.instance!!.getSamsungTokens()[ipAddress] as String?
                val token = savedToken ?: "12345678"
                SamsungRemoteSession.client = SamsungWebSocketClient(
                    URI("wss://$ipAddress:8002/api/v2/channels/samsung.remote.control?name=VFYgUmVtb3Rl&token=$token")
                )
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
                if (client != null && !client.isOpen) {
                    SamsungRemoteSession.client?.connect()
                }
            }
        }

            if (DeviceTypes.isSony(connectableDevice)) {
                connectSonyDevice(connectableDevice)
                return
            }


            if (DeviceTypes.isAndroidTv(connectableDevice)) {
                connectAndroidTv(connectableDevice)
                return
            }


            connectFireTv(connectableDevice, 0)
}
