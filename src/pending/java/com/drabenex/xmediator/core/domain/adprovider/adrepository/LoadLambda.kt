/*
 * Loads one placement through the service's resolver, then reports the outcome back to that same
 * service and asks it to start its next load.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.CoroutineScope

internal class LoadLambda(
    private val service: AdRepositoryFillerServiceDefault,
    private val placement: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each request carries a freshly constructed CustomProperties rather than any values
        // supplied by the caller.
        val result = service.adPlacementResolver.load(
            AdLoadRequest(
                placement = placement,
                customProperties = CustomProperties()
            )
        )
        // The result is handled serially, then the next load is started.
        service.resultSemaphore.execute("") {
            when (result) {
                is Either.Success -> {
                    service.onFillSuccess(placement)
                }
                is Either.Error -> {
                    service.onFillFailure(placement, result.error)
                }
            }
            // This runs after either branch, so a failed load still moves the service on to its
            // next load.
            service.loadNext()
        }
    }
}
