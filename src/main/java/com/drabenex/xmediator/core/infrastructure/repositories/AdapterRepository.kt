package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.initialization.entities.DebuggingSettings

/** The parameters of the SDK's session, as the app initialized it. */
internal object AdapterRepository {
    val initParams: DebuggingSettings get() = XMediatorSdk.getInitConfig()

    /** How long the client bidders of a load may take to bid, in milliseconds. */
    class Settings(val clientBidTimeout: Long = 5_000)

    @Volatile
    var settings = Settings()

    /** How many days the stored waterfall results are kept ([ageLimit]) and read back as history ([historyLimit]). */
    class StatsLimits(val ageLimit: Int = 30, val historyLimit: Int = 7)

    @Volatile
    var statsLimits = StatsLimits()
}
