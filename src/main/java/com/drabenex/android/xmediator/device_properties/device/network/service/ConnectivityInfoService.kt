/*
 * Tracks the default network through a ConnectivityManager callback and keeps the latest
 * connection type and link bandwidth as a map. initialize stores the manager and then registers
 * the callback. The callback classifies each capability change and pushes a fresh map through
 * onChange, which replaces the shared properties field. getProperties only returns that field, so
 * reads never query the system and show the state from the last callback.
 */
package com.drabenex.android.xmediator.device_properties.device.network.service

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.drabenex.android.xmediator.device_properties.domain.ConnectionType
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.toLowerCase

/**
 * registerDefaultNetworkCallback needs API level 24.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal class ConnectivityInfoService : DevicePropertiesProvider {

    /**
     * Replaces the whole map rather than changing it, so a reader gets either the old snapshot or
     * the new one.
     */
    private val onChange: ((Map<String, Any>) -> Unit) = {
        properties = it
    }

    /**
     * Built on first access inside initialize; the inner callback reads connectivityManager, which
     * must already be assigned by then.
     */
    private val networkCallback = lazy { NetworkChangeCallback(onChange) }

    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Written from the callback thread and read by callers, hence volatile; until the first
     * callback it reports UNAVAILABLE.
     */
    @Volatile
    private var properties: Map<String, Any> = mapOf(
        DeviceKey.CONNECTION_TYPE.toLowerCase() to "UNAVAILABLE"
    )

    override fun getProperties(): Map<String, Any> = properties

    override fun initialize(application: Application) {
        with(application) {
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(networkCallback.value)
        }
    }

    private inner class NetworkChangeCallback(
        private val listener: ((Map<String, Any>) -> Unit)
    ) : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // Bandwidth values come from the capabilities passed in, in kilobits per second.
            val downstreamKb = DeviceKey.DOWNSTREAM.toLowerCase() to
                capabilities.linkDownstreamBandwidthKbps
            val upstreamKb = DeviceKey.UPSTREAM.toLowerCase() to
                capabilities.linkUpstreamBandwidthKbps

            val connectionInfo = mapOf(downstreamKb, upstreamKb)

            // Classification uses the manager's active network info rather than the network
            // argument; with no active network the result is UNAVAILABLE.
            val activeConnection = connectivityManager.activeNetworkInfo?.let {
                when (it.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        ConnectionType.WIFI.properties
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        when (it.subtype) {
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_IDEN,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_GSM -> {
                                ConnectionType.MOBILE_2G.properties
                            }

                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
                                ConnectionType.MOBILE_3G.properties
                            }

                            TelephonyManager.NETWORK_TYPE_LTE -> {
                                ConnectionType.MOBILE_4G.properties
                            }

                            // The IWLAN subtype is reported as WIFI.
                            TelephonyManager.NETWORK_TYPE_IWLAN -> {
                                ConnectionType.WIFI.properties
                            }

                            TelephonyManager.NETWORK_TYPE_NR -> {
                                ConnectionType.MOBILE_5G.properties
                            }

                            else -> {
                                ConnectionType.MOBILE_UNKNOWN.properties
                            }
                        }
                    }
                    else -> {
                        // Any other transport type is labelled MOBILE_UNKNOWN as well.
                        ConnectionType.MOBILE_UNKNOWN.properties
                    }
                }
            } ?: ConnectionType.UNAVAILABLE.properties

            // Bandwidth entries win on duplicate keys; for example WIFI with 50000 down and 10000
            // up yields the WIFI entries plus downstream=50000 and upstream=10000.
            listener.invoke(activeConnection + connectionInfo)
        }

        /**
         * Losing the network drops the bandwidth entries entirely, leaving only the UNAVAILABLE
         * properties.
         */
        override fun onLost(network: Network) {
            listener.invoke(ConnectionType.UNAVAILABLE.properties)
        }
    }
}
