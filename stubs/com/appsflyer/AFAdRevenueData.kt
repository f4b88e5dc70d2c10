// Stand-in for the ad-revenue API of newer AppsFlyer SDKs (6.15+), which Maven Central does not
// serve; the served af-android-sdk 6.13.0 is used for everything else. The revenue is handed on
// to the served SDK's sendAdRevenue.
package com.appsflyer

import android.content.Context

enum class MediationNetwork(val value: String) {
    IRONSOURCE("ironsource"),
    APPLOVIN_MAX("applovin_max"),
    GOOGLE_ADMOB("google_admob"),
    CUSTOM_MEDIATION("custom_mediation"),
}

class AFAdRevenueData(
    val monetizationNetwork: String,
    val mediationNetwork: MediationNetwork,
    val currencyIso4217Code: String,
    val revenue: Double,
)

fun AppsFlyerLib.logAdRevenue(data: AFAdRevenueData, additionalParameters: Map<String, Any?>?) {
    val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    val values = mutableMapOf<String, Any>(
        "monetization_network" to data.monetizationNetwork,
        "mediation_network" to data.mediationNetwork.value,
        "currency" to data.currencyIso4217Code,
        "revenue" to data.revenue,
    )
    additionalParameters?.forEach { (key, value) -> if (value != null) values[key] = value }
    sendAdRevenue(app, values)
}
