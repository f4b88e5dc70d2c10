package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfiguration
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.initialization.entities.DebuggingSettings
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams

/** The parameters of the SDK's session, as the app initialized it and the init answer set them. */
internal object AdapterRepository : InitializationState {
    val initParams: DebuggingSettings get() = XMediatorSdk.getInitConfig()

    /** The A/B tests the init answer placed the user in (null until it came); error reports carry them. */
    @Volatile
    var abTests: List<com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest>? = null

    /** The init answer's timeouts and pacing pause (none until it came). */
    @Volatile
    var initAnswerParams = InitParams(0, 0, 0)

    override fun getInstanceId(): String = CoreDependencies.sessionManager.session.id
    override fun getInitStatus(): InitParams = initAnswerParams
    override fun getAdRepository() = configuration ?: AdRepositoryConfiguration()

    /** The ad repository's configuration from the init answer (none until it came, or when it names none). */
    @Volatile
    var configuration: AdRepositoryConfiguration? = null
    override fun getInitConfig(): DebuggingSettings = initParams

    /** How long the client bidders of a load may take to bid, in milliseconds. */
    class Settings(val clientBidTimeout: Long = 5_000)

    @Volatile
    var settings = Settings()

    /** How many days the stored waterfall results are kept ([ageLimit]) and read back as history ([historyLimit]). */
    class StatsLimits(val ageLimit: Int = 30, val historyLimit: Int = 7)

    @Volatile
    var statsLimits = StatsLimits()
}
