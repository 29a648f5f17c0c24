// Part of ui/activity/device/ListDeviceActivity.kt as the code wrote it: Android TV's connect method and routing, built
// (issue 14) with ConnectionManager's names (deviceIp, deviceName, handlerThread, handler, activityHolder =
// ConnectionCallback); they stay here as the code wrote them. (Samsung's, Fire TV's, Vizio's and Sony's parts are built.)
package solmenia.app.tvremote.ui.activity.device

import a1.RemoteCallback
import android.os.HandlerThread
import java.net.URI
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import k2.TrustAllHostnameVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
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

            }

            if (DeviceTypes.isAndroidTv(connectableDevice)) {
                connectAndroidTv(connectableDevice)
                return
            }


            connectFireTv(connectableDevice, 0)
}
