package com.drabenex.xmediator.mediation.chartboost

import com.chartboost.sdk.Chartboost
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams

/** Whether the network's one start has succeeded; the SDK itself keeps that state. */
internal class SingleInit {
    fun isInitialized(params: ChartboostInitParams): Boolean = Chartboost.isSdkStarted
}
