/*
 * LiveData that tracks whether the device is on a network while it has active observers. onActive
 * posts a one-off snapshot of the active network, then registers a ConnectivityCallback whose
 * registration kind and mode depend on the API level. onInactive unregisters that same callback,
 * so LiveData's pairing of onActive before onInactive keeps the shared field initialized.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData

class ConnectivityLiveData(val context: Context) : MutableLiveData<Boolean>() {


    private val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    /**
     * Replaced on every onActive. Reading it in onInactive before any onActive would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback

    override fun onActive() {
        super.onActive()

        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager


        // The snapshot checks only the transport type, not validation, so it can be true before a
        // mode-1 callback confirms internet access.
        val isConnectedToNetwork = if (Build.VERSION.SDK_INT >= 23) {
            val activeNetwork =
                connectivityManager.activeNetwork
            if (activeNetwork == null) {
                false
            } else {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(
                        activeNetwork,
                    )
                // Null capabilities, or a transport other than Wi-Fi, cellular or Ethernet, count
                // as disconnected.
                networkCapabilities != null && (
                    networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI,
                    ) ||
                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR,
                        ) ||
                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET,
                        )
                    )
            }
        } else {
            val activeNetwork =
                connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            when (activeNetwork?.type) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> true
                ConnectivityManager.TYPE_ETHERNET -> true
                else -> false
            }
        }

        // Posted before registering, so observers get a value even if no callback fires. If a
        // callback posts soon after, postValue may deliver only the later value.
        postValue(isConnectedToNetwork)


        // API 24 and later follow the system default network with mode 1, so true is posted only
        // for a validated internet connection.
        if (Build.VERSION.SDK_INT >= 24) {
            connectivityManagerCallback = ConnectivityCallback(
                this@ConnectivityLiveData,
                1
            )
            if (android.os.Build.VERSION.SDK_INT < 23) {
                throw IllegalAccessError("Accessing wrong API version")
            } else {
                this.connectivityManager.registerDefaultNetworkCallback(
                    connectivityManagerCallback
                )
            }
        } else if (Build.VERSION.SDK_INT >= 23
        ) {
            this.connectivityManager.let { manager ->
                connectivityManagerCallback = ConnectivityCallback(
                    this@ConnectivityLiveData,
                    1
                )
                // On API 23 the request matches networks on either the cellular or the Wi-Fi
                // transport, still with mode 1.
                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                if (Build.VERSION.SDK_INT < 23) {
                    throw IllegalAccessError("Accessing wrong API version")
                } else {
                    manager.registerNetworkCallback(networkRequest, connectivityManagerCallback)
                }
            }
        } else {
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()

            // Below API 23 mode 0 is used, so any matching network becoming available posts true.
            connectivityManagerCallback = ConnectivityCallback(
                this@ConnectivityLiveData,
                0
            )
            this.connectivityManager.registerNetworkCallback(networkRequest, connectivityManagerCallback)
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Unregisters the instance created by the latest onActive.
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }



}
