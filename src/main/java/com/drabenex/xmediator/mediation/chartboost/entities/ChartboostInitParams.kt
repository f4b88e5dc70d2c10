/*
 * Turns a loose parameter map into Chartboost start-up values. fromMap returns either those values
 * or an InvalidConfiguration error through Either, and it logs the failure first. The a, b and c
 * getters only mirror the three fields.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategoryOf

internal data class ChartboostInitParams(
    val appId: String,
    val appSignature: String,
    val verbose: Boolean,
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = appId
    val b get() = appSignature
    val c get() = verbose

    companion object {

        fun fromMap(
            params: Map<String, Any?>?
        ): Either<AdapterLoadError, ChartboostInitParams> {
            // A null map makes every lookup null, so validation below fails. A non-null value that
            // is not a String makes the cast throw instead of giving null.
            val appId = params?.get("app_id") as String?
            val appSignature = params?.get("app_signature") as String?
            val verbose = (params?.get("verbose") as String?)?.toBoolean() ?: false

            // Blank counts as missing. For example, app_id " " with a valid signature still gives
            // InvalidConfiguration, and the whole map is logged.
            return if (appId.isNullOrBlank() || appSignature.isNullOrBlank()) {
                XMediatorLogger.error(Category.loggerCategoryOf) { "Cannot init Chartboost adapter. Invalid parameters: $params" }
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    ChartboostInitParams(appId = appId, appSignature = appSignature, verbose = verbose)
                )
            }
        }
    }
}
