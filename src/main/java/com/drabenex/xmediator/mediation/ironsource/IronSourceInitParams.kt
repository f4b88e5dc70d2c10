/*
 * Turns the raw init map into these params, or into InvalidConfiguration when no usable app key is
 * present; invoke lets callers write it like a constructor call.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** The network's init params: the app key (required), the app's user id and verbose logging. */
internal data class IronSourceInitParams(
    val appKey: String,
    val userId: String?,
    val verboseLogging: Boolean,
    val mediationType: String = MEDIATION_TYPE,
) {
    companion object {
        /**
         * mediationType always starts as this constant; fromParams never reads it from the map.
         */
        private const val MEDIATION_TYPE = "XMediator"

        fun fromParams(context: Context, params: Map<*, *>?): Either<AdapterLoadError, IronSourceInitParams> {
            // A null map, a missing key, a non-string value or a blank key such as "  " all give
            // InvalidConfiguration.
            val appKey = (params?.get("app_key") as? String)?.takeIf { it.isNotBlank() }
                ?: return error(AdapterLoadError.InvalidConfiguration)
            // Any user id value is stringified, so 42 becomes "42". verbose is true only for a
            // Boolean true or the text "true" in any letter case; every other value gives false.
            return success(
                IronSourceInitParams(
                    appKey = appKey,
                    userId = params["adapter_user_id"]?.toString(),
                    verboseLogging = params["verbose"]?.toString()?.toBoolean() == true,
                )
            )
        }

        /** The form the initializer calls: `IronSourceInitParams(context, params)`. */
        operator fun invoke(context: Context, params: Map<*, *>?) = fromParams(context, params)
    }
}
