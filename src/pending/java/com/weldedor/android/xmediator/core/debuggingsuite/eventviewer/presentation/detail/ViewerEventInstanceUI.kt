/*
 * Converts one waterfall load result, success or failure, into the flat row model for the event
 * viewer's detail screen. The companion factory picks the names by result type and hides empty
 * names. It also formats latency and eCPM as display strings, and takes the status text and color
 * from extension functions on the result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import androidx.annotation.ColorInt
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult.FailureResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult.InstanceSuccess
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult.LoadResultEntry
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationType
import java.util.Locale

/**
 * Every field is ready to display: strings, View visibility constants, and a packed ARGB color in
 * statusColor.
 */
internal data class ViewerEventInstanceUI(
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String,
    val adNetworkNameVisibility: Int,
    val imageName: String,
    val statusText: String,
    @param:ColorInt val statusColor: Int,
    val latencyText: String,
    val ecpm: String,
) {

    companion object {
        /**
         * Latency and eCPM come from the result itself on success, but for failures eCPM is read
         * from the instance; for example, duration 120 and ecpm 1.5 give "120 ms" and "1.50",
         * always with a dot because of Locale.ENGLISH.
         */
        fun from(instanceResult: LoadResultEntry, mapping: InitializationInfo): ViewerEventInstanceUI {
            // The when is exhaustive over the two result types, so adding a third type stops this
            // from compiling.
            val (mediation, adNetwork) = when (instanceResult) {
                is InstanceSuccess -> instanceResult.mediation.name to instanceResult.networkName()
                is FailureResult -> {
                    val instance = instanceResult.instance
                    // Only X3M instances get their network name mapped; others have none
                    val network = if (instance.mediationType == MediationType.X3M) {
                        mapping.mapNetwork(instance.network)
                    } else {
                        null
                    }
                    // Failures take the mediation name from the initialization mapping, not from
                    // the instance.
                    mapping.mediationName to network
                }
            }

            // An empty mediation name is GONE; a null or empty network name becomes "" and is
            // GONE.
            return ViewerEventInstanceUI(
                mediationName = mediation,
                mediationNameVisibility = if (mediation.isNotEmpty()) View.VISIBLE else View.GONE,
                adNetworkName = adNetwork.orEmpty(),
                adNetworkNameVisibility = if (adNetwork.isNullOrEmpty()) View.GONE else View.VISIBLE,
                imageName = instanceResult.instance.network,
                statusText = instanceResult.toStatusText(),
                statusColor = instanceResult.toStatusColor(),
                latencyText = "${when (instanceResult) { is InstanceSuccess -> instanceResult.duration; is FailureResult -> instanceResult.duration }} ms",
                ecpm = String.format(
                    Locale.ENGLISH,
                    "%3.2f",
                    when (instanceResult) {
                        is InstanceSuccess -> instanceResult.ecpm
                        is FailureResult -> instanceResult.instance.ecpm
                    })
            )
        }
    }
}
