/*
 * Wraps a WaterfallApi so that first waterfall requests can be answered from a CacheRepository
 * when it holds a fresh entry. On a miss it forwards the call. On success it stores the header
 * ttl, then the body with only its mediation adapters. A completed initialization clears that
 * repository, and next-waterfall requests always bypass it.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.initialization.InitializationCallback2
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.Waterfall
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import retrofit2.Response

internal class CacheWaterfallApi(
    private val originalApi: WaterfallApi,
    private val cacheWaterfallRepository: CacheRepository,
    private val cacheTtlWaterfallRepository: CacheRepository,
    sessionManager: SessionManager2
) : WaterfallApi, InitializationCallback2 {
    /**
     * Registers itself so the session manager can call onComplete.
     */
    init {
        sessionManager.registerCallback(this)
    }

    override fun onComplete() {
        cacheWaterfallRepository.clear()
    }

    override suspend fun requestWaterfall(
        request: WaterfallRequestDTO,
        placementId: String,
        s2sEnabled: String
    ): Response<Waterfall> {
        // A cache hit is wrapped in a newly built success response, so callers receive the same
        // type as a network reply.
        return cacheWaterfallRepository.getCachedWaterfall(placementId)?.let {
            Response.success(it)
        } ?: originalApi.requestWaterfall(request, placementId, s2sEnabled)
            .also { response ->
                if (response.isSuccessful) {
                    // A missing header yields null, which makes saveTtl remove any cached entry.
                    // Saving the ttl first is what lets saveWaterfall keep the body.
                    val ttl = response.headers()["x3m-cache-ttl"]?.toLong()
                    cacheWaterfallRepository.saveTtl(placementId, ttl)
                    response.body()?.let {
                        // Only mediation adapters are kept in the cached waterfall
                        val mediatedAdapters = it.adapters
                            .filter { adapter -> "MEDIATION".equals(adapter.type, ignoreCase = true) }
                        cacheWaterfallRepository.saveWaterfall(placementId, it.copy(adapters = mediatedAdapters))
                    }
                }
            }
    }

    override suspend fun requestNextWaterfall(
        request: WaterfallResultRequestDTO,
        placementId: String,
        s2sEnabled: String
    ): Response<Waterfall> =
        originalApi.requestNextWaterfall(request, placementId, s2sEnabled)
}
