/*
 * Holds the InMobi SDK key and verbose flag parsed from the adapter init map. fromMap reads
 * "account_id" and "verbose" and fails with InvalidConfiguration when the map is null or the key
 * is missing or blank.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiInitParams(
    val sdkKey: String,
    val verbose: Boolean
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = sdkKey

    companion object {
        fun fromMap(adapterInitParams: Map<String, Any?>?): Either<AdapterLoadError, InMobiInitParams> {
            var verbosePresent = false
            adapterInitParams?.let {
                val sdkInfo = it[KEY_MANDATORY_SDK_KEY]?.toString()
                val verboseValue = it[KEY_MANDATORY_VERBOSE]?.toString()
                verboseValue?.let {
                    // toBoolean gives true only for "true" in any case, so "1" or "yes" give
                    // false; a missing key also leaves false.
                    verbosePresent = verboseValue.toBoolean()
                }
                // Any value is stringified, so {"account_id": 42} succeeds with "42", while "  "
                // fails as blank.
                if (!sdkInfo.isNullOrBlank()) {
                    return success(InMobiInitParams(sdkInfo, verbosePresent))
                }
            }
            return error(AdapterLoadError.InvalidConfiguration)
        }

        private const val KEY_MANDATORY_SDK_KEY: String = "account_id"
        private const val KEY_MANDATORY_VERBOSE: String = "verbose"
    }

}
