// Parts of ui/activity/device/ListDeviceActivity.kt that wait for the issues of the other TV kinds (Vizio, Sony, Samsung): the classes they call are not built yet. Each goes back into ListDeviceActivity
// as it was when its kind builds: the two connect methods into the class, the Samsung block into
// connectNativeDevice() after the Roku block (SomeDeviceHolder is AppState, `device` is connectedDevice), the three
// routing blocks into connectDevice() before the Fire TV check (Vizio, Sony, Android TV).
package solmenia.app.tvremote.ui.activity.device

import A2.SamsungRemoteSession
import A2.SamsungWebSocketClient
import B2.MultiActionCallback
import B2.SendPinCodeCoroutine
import B2.SonyRemoteState
import C2.FetchInputsCoroutine
import C2.RequestPairingCoroutine
import C2.VizioPairingManager
import C2.VizioResultCallback
import L2.ConnectResultHandler
import a1.RemoteCallback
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
import n2.VizioApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ListDeviceActivityKinds {
    private fun connectVizio(connectableDevice: ConnectableDevice) {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText(null)
        loadingDialog.showDialog()
        activeSession = loadingDialog

        val onPairingResult = ConnectResultHandler(0, this, connectableDevice)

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
        VizioPairingManager.authToken =
            AppPreferences.instance!!.getVizioTokens()[ipAddress] as String?

        if (VizioPairingManager.authToken != null) {
            val bundle = Bundle()
            val pairedEvent =
                "zz_vizio_check_has_been_paired".let { it.substring(0, min(it.length, 40)) }
            RemoteApplication.instance.firebaseAnalytics.logEvent(pairedEvent, bundle)
            val authToken = VizioPairingManager.authToken!!
            val callback = VizioResultCallback(onPairingResult, 0, this, ipAddress)
            CoroutineScope(Dispatchers.Main).launch(
                block = FetchInputsCoroutine(authToken, callback, null)
            )
        } else {
            CoroutineScope(Dispatchers.Main).launch(
                block = RequestPairingCoroutine(this, ipAddress, onPairingResult, null)
            )
        }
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

            if (DeviceTypes.isVizio(connectableDevice)) {
                connectVizio(connectableDevice)
                return
            }


            if (DeviceTypes.isSony(connectableDevice)) {
                connectSonyDevice(connectableDevice)
                return
            }


            connectFireTv(connectableDevice, 0)
}
