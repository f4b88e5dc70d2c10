/*
 * Reads per-load Chartboost values from the parameter map. A non-blank ad location is required,
 * and from it a Mediation descriptor is built with the given mediation name and two fixed version
 * strings. On failure a warning is logged and InvalidConfiguration is returned.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import com.chartboost.sdk.Mediation
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategoryOf

internal data class ChartboostLoadParams(
    val adLocation: String,
    val mediation: Mediation
) {

    companion object {

        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, ChartboostLoadParams> {
            val adLocation = params["ad_location"] as String?
            val mediationName = params["mediation_name"] as String? ?: "XMediator"
            // Only ad_location decides success; a non-String value under either key makes its cast
            // throw rather than fail validation.
            return if (!adLocation.isNullOrBlank()) {
                success(
                    ChartboostLoadParams(
                        adLocation = adLocation,
                        mediation = Mediation(
                            mediationName,
                            "1.45.0",
                            "9.11.0.0"
                        )
                    )
                )
            } else {
                XMediatorLogger.warning(Category.loggerCategoryOf) { "Invalid Chartboost ad location: $params" }
                error(AdapterLoadError.InvalidConfiguration)
            }
        }
    }

}
