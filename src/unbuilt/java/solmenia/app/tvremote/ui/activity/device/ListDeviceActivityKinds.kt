// Parts of ui/activity/device/ListDeviceActivity.kt that wait for the issues of the other TV kinds (Android TV, Vizio, Samsung): the classes they call are not built yet. Each goes back into ListDeviceActivity
// as it was when its kind builds: the two connect methods into the class, the Samsung block into
// connectNativeDevice() after the Roku block (SomeDeviceHolder is AppState, `device` is connectedDevice), the three
// routing blocks into connectDevice() before the Fire TV check (Vizio, Sony, Android TV).
package solmenia.app.tvremote.ui.activity.device

import A2.SamsungRemoteSession
import A2.SamsungWebSocketClient
import C2.FetchInputsCoroutine
import C2.RequestPairingCoroutine
import C2.VizioPairingManager
import C2.VizioResultCallback
import L2.ConnectResultHandler
import a1.RemoteCallback
import android.os.HandlerThread
import java.net.URI
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import k2.TrustAllHostnameVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import n2.VizioApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import pairing.ConnectionManager
import pairing.CreateIdentityTask

class ListDeviceActivityKinds {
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


            if (DeviceTypes.isAndroidTv(connectableDevice)) {
                connectAndroidTv(connectableDevice)
                return
            }


            connectFireTv(connectableDevice, 0)
}
