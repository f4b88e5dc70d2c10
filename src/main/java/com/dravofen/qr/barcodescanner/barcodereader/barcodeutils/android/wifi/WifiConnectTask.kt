/*
 * Each run uses only the first parsed code, builds a WifiConfiguration from its SSID, hidden flag,
 * password and encryption, then adds, enables and saves it through the WifiManager; every path
 * returns null, so callers get no result back.
 */
package com.dravofen.qr.barcodescanner.barcodereader.barcodeutils.android.wifi

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.util.Log
import com.google.zxing.client.result.WifiParsedResult

/**
 * Joins the network of a scanned Wi-Fi code on devices below API 28: switches Wi-Fi on, adds the
 * network with its security type (open, WEP or WPA) and enables it.
 */
@Suppress("DEPRECATION")
class WifiConnectTask(private val wifiManager: WifiManager) : AsyncTask<WifiParsedResult, Any?, Any?>() {

    override fun doInBackground(vararg args: WifiParsedResult): Any? {
        val result = args.firstOrNull() ?: return null
        if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
        // Wi-Fi has already been switched on by this point, so a code without an SSID still leaves
        // Wi-Fi enabled but adds nothing.
        val ssid = result.ssid ?: return null
        val config = WifiConfiguration()
        config.SSID = quoted(ssid)
        config.hiddenSSID = result.isHidden
        val password = result.password
        // Matching ignores case, so "wpa" takes the WPA branch; a null type or any unlisted one,
        // such as "nopass", falls to the open-network branch.
        when (result.networkEncryption?.uppercase()) {
            "WEP" -> {
                // A WEP key of 10, 26 or 58 hex digits goes in raw; anything else is quoted as an
                // ASCII key, e.g. abc12 becomes "abc12".
                config.wepKeys[0] = if (password != null && password.length in listOf(10, 26, 58) && isHex(password)) password else quoted(password ?: "")
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            "WPA", "WPA2", "WPA/WPA2", "SAE" -> {
                // Only a 64-digit hex key is passed raw as the PSK; a normal passphrase such as
                // secret123 is quoted.
                config.preSharedKey = if (password != null && password.length == 64 && isHex(password)) password else quoted(password ?: "")
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
            else -> config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        val networkId = wifiManager.addNetwork(config)
        // addNetwork returns a negative id when it fails; the failure is logged and nothing is
        // enabled.
        if (networkId < 0) {
            Log.w("WifiConnectTask", "Unable to add network $ssid")
            return null
        }
        wifiManager.enableNetwork(networkId, true)
        wifiManager.saveConfiguration()
        return null
    }

    /**
     * An already-quoted value is left alone, so it never gets double quotes.
     */
    private fun quoted(s: String) = if (s.startsWith("\"") && s.endsWith("\"")) s else "\"" + s + "\""

    private fun isHex(s: String) = s.isNotEmpty() && s.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
}
