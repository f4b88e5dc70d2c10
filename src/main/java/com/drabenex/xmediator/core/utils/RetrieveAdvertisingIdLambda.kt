/*
 * Reads the Google Play advertising id for the given context and keeps it only when the user has
 * not limited ad tracking. Each outcome is logged through AdvertisingIdLog.
 */
package com.drabenex.xmediator.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope

internal class RetrieveAdvertisingIdLambda(
    private val context: Context,
    private val logger: AdvertisingIdLog
) {

    suspend operator fun invoke(scope: CoroutineScope): String {
        // The id stays empty when tracking is limited, when the id is null, or when the lookup
        // throws.
        var advertisingId = ""

        try {
            val advertisingIdClient = AdvertisingIdClient
                .getAdvertisingIdInfo(context)
            if (!advertisingIdClient.isLimitAdTrackingEnabled) {
                advertisingId = advertisingIdClient.id.orEmpty()
            }
        } catch (exception: Exception) {
            logger.logDebug { failureMessage() }
        }
        logger.logDebug { successMessage() }
        return advertisingId
    }

    companion object {
        private fun failureMessage(): String {
            return "Failed to retrieve advertising id."
        }

        private fun successMessage(): String {
            return "Retrieved advertising id successfully."
        }
    }
}
