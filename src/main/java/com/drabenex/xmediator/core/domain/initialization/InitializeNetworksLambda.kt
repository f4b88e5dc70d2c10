package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkInitBatch
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkResultAttributes
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Initializes the networks of one batch concurrently and gathers one result per enabled network
 * into a single MediationResult.
 */
internal class InitializeNetworksLambda(
    private val batch: NetworkInitBatch,
    private val initializer: Initialize,
) {

    suspend operator fun invoke(scope: CoroutineScope): MediationResult {
        XMediatorLogger.info(Category.initialization) { batch.preInitMessage() }

        // Disabled networks get no result entry, so a batch with none enabled yields a
        // MediationResult over an empty list.
        return scope.awaitNetworksInit(
            networks = batch.networks.filter { it.enabled },
            onTimeOut = batch.timeout
        )
    }

    /**
     * awaitAll keeps input order, so results line up with the filtered networks, and it rethrows
     * if any async fails.
     */
    private suspend fun CoroutineScope.awaitNetworksInit(
        networks: List<NetworkResultAttributes>,
        onTimeOut: Long,
    ): MediationResult = networks.map { network ->
        async {
            // Each network gets the full batch timeout, and all run in parallel, so the batch
            // waits about as long as its slowest network, capped by that timeout.
            val initResult = withTimeoutOrNull(onTimeOut) {
                initializer.attemptNetworkInit(
                    networkResultAttributes = network,
                    networkInitTimeout = initializer.timeouts.networkInitTimeout()
                )
            }

            // A network that doesn't finish within the batch timeout is reported as an init timeout.
            initResult ?: NetworkInitResult.create(network.name, error(AdapterLoadError.InitTimeout))
        }
    }.awaitAll().toMediationResult()

    private companion object {
        // The count includes disabled networks.
        fun NetworkInitBatch.preInitMessage() = "Pre-initializing networks parallel: ${networks.size} networks."

        fun List<NetworkInitResult>.toMediationResult() = MediationResult(this)
    }
}
