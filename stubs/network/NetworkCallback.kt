package network

import android.net.ConnectivityManager
import android.net.Network
import connectivity.JsonReader

/** Stand-in for the default network callback of a connectivity monitor: keeps the monitor's connected flag current. */
class NetworkCallback(private val monitor: JsonReader, val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.connected = true
    }

    override fun onLost(network: Network) {
        monitor.connected = false
    }
}
