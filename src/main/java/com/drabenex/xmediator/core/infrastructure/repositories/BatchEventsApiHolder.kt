/*
 * Exposes batch uploading as an Either: SendBatchLambda does the mapping and upload with this
 * holder's EventsApi, and any exception it throws is caught and reported as a NetworkError.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.infrastructure.api.EventsApi

internal class BatchEventsApiHolder(
    val batchEventsApi: EventsApi
) {
    /** Uploads the batch; a failed upload is a network error with its reason. */
    suspend fun sendBatch(batch: BatchRequest): Either<HttpError, Unit> = try {
        SendBatchLambda(this, batch)()
        success(Unit)
    } catch (e: Exception) {
        // Falls back to a fixed reason when the exception carries no message.
        error(HttpError.NetworkError(e.message ?: "batch not sent"))
    }
}
