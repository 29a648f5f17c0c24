/*
 * Reports connectivity into a ConnectivityLiveData, with mode choosing the signal. Mode 0 reports
 * true from onAvailable, mode 1 only once capabilities show a validated internet connection, and
 * every mode reports false from onLost.
 */
package app.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityCallback( val owner: ConnectivityLiveData, private val mode: Int) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (mode) {
            // postValue hands the value over to the main thread, since network callbacks can
            // arrive on another thread.
            0 -> owner.postValue(true)
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        owner.postValue(false)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        when (mode) {
            1 -> if (networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET,
                ) &&
                networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                )
            ) {
                owner.postValue(true)
            }

            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
