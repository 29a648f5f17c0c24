// Parts of ui/activity/device/ListDeviceActivity.kt that wait for the issues of the other TV kinds (Android TV, Sony):
// the classes they call are not built yet. Each goes back into ListDeviceActivity as it was when its kind
// builds: the two connect methods into the class, the two routing blocks into connectDevice() before the
// Fire TV check, after Vizio's (Sony, Android TV). (Samsung's, Fire TV's and Vizio's parts are built.)
// Android TV's connect method and routing are built (issue 14) with ConnectionManager's names (deviceIp, deviceName,
// handlerThread, handler, activityHolder = ConnectionCallback); they stay here as the code wrote them.
package solmenia.app.tvremote.ui.activity.device

import B2.MultiActionCallback
import B2.SendPinCodeCoroutine
import B2.SonyRemoteState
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
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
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
