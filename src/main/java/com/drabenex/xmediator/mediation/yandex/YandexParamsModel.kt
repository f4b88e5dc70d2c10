/*
 * Turns an untyped parameter map into typed Yandex settings by key. Each lookup uses a safe cast,
 * so a missing or wrongly typed entry becomes null instead of throwing.
 */
package com.drabenex.xmediator.mediation.yandex

data class YandexParamsModel(
    val verbose: Boolean,
    val adVendorId: Int?,
    val childDirected: Boolean?,
    val adUnitId: String?,
    val signalData: String?
) {
    companion object {
        fun fromParams(
            params: Map<String, Any?>
        ): YandexParamsModel {
            // A missing key gives the string "null" and so false; only a value whose string form
            // is "true", in any letter case, gives true.
            val verbose = params["verbose"].toString().toBoolean()
            // The vendor id must arrive as a String: "42" becomes 42, but an Int 42 in the map
            // fails the cast and becomes null.
            val adVendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            // Only a real Boolean is kept; the string "true" becomes null here.
            val childDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val adUnitId = params["ad_unit_id"] as? String
            val signalData = params["signaldata"] as? String
            return YandexParamsModel(verbose, adVendorId, childDirected, adUnitId, signalData)
        }
    }
}
