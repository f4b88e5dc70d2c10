/*
 * Reports the device's network operator name under the lowercased carrier key, reading it through
 * the telephony service only when the carrier toggle is on.
 */
package com.drabenex.android.xmediator.device_properties.device.network

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.toLowerCase
import com.drabenex.xmediator.core.utils.XMediatorToggles

class CarrierInfoProvider : DevicePropertiesProvider {

    /**
     * Stays null unless initialize ran with the toggle on, or when the system service is not a
     * TelephonyManager.
     */
    private var telephonyManager: TelephonyManager? = null

    override fun initialize(application: Application) {
        if (XMediatorToggles.carrierInfoEnabled) {
            telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        }
    }

    override fun getProperties(): Map<String, String> =
        mapOf(
            DeviceKey.CARRIER.toLowerCase() to (
                when {
                    // The toggle is checked again here, so a toggle turned off, a null manager or
                    // a null operator name each give an empty string.
                    XMediatorToggles.carrierInfoEnabled -> telephonyManager?.networkOperatorName
                    else -> null
                } ?: ""
                )
        )
}
