/*
 * Serializes an error report into a JSON string, adding device details from the provider, the
 * current toggle set and any A/B test data. Report fields are copied directly. The nested device
 * and ab_tests objects appear only when their sources are non-null.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common

import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.AbTestsSerializer
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.json.JSONObject

class ErrorMessageBuilder(
    private val deviceProvider: DeviceProvider
) {

    suspend fun buildFor(event: ErrorReport): String {
        // Suspends while device info is fetched; a null result simply leaves out the device
        // object.
        val deviceInfo = deviceProvider.getDeviceInfo()
        val json = JSONObject().also { json ->
            json.put("id", event.id)
            json.put("type", event.type)
            json.put("timestamp", event.timestamp)
            // putOpt skips the key when the value is null, so missing report fields do not appear
            // in the output at all.
            json.putOpt("component", event.component)
            json.putOpt("message", event.message)
            json.putOpt("threads_count", event.threadCount)
            json.put("toggles", XMediatorToggles.all)
            json.putOpt("stacktrace", event.stacktrace)
            deviceInfo?.let { info ->
                val device = JSONObject().also {
                    it.putOpt("make", info.make)
                    it.putOpt("model", info.model)
                    it.putOpt("os", info.os)
                    it.putOpt("osv", info.osv)
                    it.putOpt("osvr", info.osvr)
                    it.putOpt("memory_free", info.memoryFree)
                    it.putOpt("memory_threshold", info.memoryThreshold)
                    it.putOpt("memory_total", info.memoryTotal)
                    it.putOpt("web_view_package", info.webViewPackage)
                    it.putOpt("web_view_version", info.webViewVersion)
                }
                json.putOpt("device", device)
            }
            // A/B tests are handed to AbTestsSerializer and written only when the report carries
            // them.
            event.abTests?.let {
                json.putOpt(
                    "ab_tests",
                    AbTestsSerializer.serialize(it)
                )
            }
        }
        return json.toString()
    }
}
