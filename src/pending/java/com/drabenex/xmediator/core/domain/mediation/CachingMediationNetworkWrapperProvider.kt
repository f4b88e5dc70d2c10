/*
 * Hands out one MediationNetworkWrapper per network name, creating it on first request from the
 * InitializableNetworkProvider and caching it for later calls. The mutex serializes every get
 * call, so concurrent requests for the same name cannot build two wrappers, but a slow creation
 * also holds up requests for other names.
 */
package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.ifSuccess
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.infrastructure.providers.InitializableNetworkProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.HashMap

internal class CachingMediationNetworkWrapperProvider(
    private val initializableNetworkProvider: InitializableNetworkProvider,
    private val mediationNetworkWrapperFactory: MediationDependencies,
) {

    private val mutex = Mutex()
    /**
     * Only read and written while mutex is held.
     */
    private val wrappers = HashMap<String, MediationNetworkWrapper>()

    suspend fun get(name: String): Either<AdapterLoadError, MediationNetworkWrapper> = mutex.withLock {
        // Entries are never removed, so once cached a wrapper is returned for the life of this
        // provider.
        if (wrappers.containsKey(name)) {
            val wrapper = wrappers[name]!!
            success(wrapper)
        } else {
            // Only a created wrapper is stored; an error leaves no entry, so the next get for that
            // name asks the provider again.
            createWrapper(name).ifSuccess {
                wrappers[name] = it

                success(Unit)
            }
        }
    }

    private fun createWrapper(name: String): Either<AdapterLoadError, MediationNetworkWrapper> {
        return initializableNetworkProvider.get(name).map { initializableNetwork ->
            MediationNetworkWrapper(
                network = initializableNetwork,
                adaptersRepository = mediationNetworkWrapperFactory.adaptersRepository,
                mediationAdaptersConfiguration = mediationNetworkWrapperFactory.mediationAdaptersConfiguration,
                errorBuilder = mediationNetworkWrapperFactory.errorBuilder,
                logRepository = mediationNetworkWrapperFactory.logRepository,
                anrManager = mediationNetworkWrapperFactory.anrManager,
            )
        }
    }
}
