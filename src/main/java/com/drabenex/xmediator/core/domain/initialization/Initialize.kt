package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkResultAttributes

/** What starts one network of an init answer, within its own time limit (ms). */
internal interface Initialize {
    val timeouts: Timeouts

    suspend fun attemptNetworkInit(networkResultAttributes: NetworkResultAttributes, networkInitTimeout: Long): NetworkInitResult

    fun interface Timeouts {
        fun networkInitTimeout(): Long
    }
}
