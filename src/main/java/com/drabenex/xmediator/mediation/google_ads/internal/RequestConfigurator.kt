/*
 * Updates the global Mobile Ads request configuration, each time starting from the current
 * configuration so that settings made elsewhere are kept.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import com.drabenex.xmediator.core.utils.DeviceInformation
import com.google.android.gms.ads.MobileAds

internal fun Boolean.setTestDeviceIds(context: Application) {
    val test = this
    // When the receiver is false the list stays empty, and applying it replaces any test device
    // ids set before.
    val ids = mutableListOf<String>().apply {
        if (test) {
            addAll(
                listOf(
                    "B3EEABB8EE11C2BE770B684D95219ECB",
                    DeviceInformation(context).getDeviceId()
                )
            )
        }
    }

    val configuration = MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(ids).build()

    MobileAds.setRequestConfiguration(configuration)
}

internal fun Boolean?.setChildDirectedTreatment() {
    val isChildDirected = this
    // A null value leaves the configuration untouched; true sets the tag to 1 and false sets it to
    // 0.
    if (isChildDirected == null) return
    val configuration = MobileAds.getRequestConfiguration()
        .toBuilder()
        .setTagForChildDirectedTreatment(if (isChildDirected) 1 else 0).build()

    MobileAds.setRequestConfiguration(configuration)
}
