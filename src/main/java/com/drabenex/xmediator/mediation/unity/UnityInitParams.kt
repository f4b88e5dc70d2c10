/*
 * Parses the SDK init settings from a loosely typed map. Every value is stringified, and each flag
 * is true only for the text "true", ignoring case. A missing or blank game_id yields
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityInitParams(
    val gameId: String,
    val isTest: Boolean,
    val isVerbose: Boolean,
    val unityFullscreenUniqueRequestIdEnabled: Boolean
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = gameId
    val b get() = isTest
    val c get() = isVerbose

    companion object {
        fun parse(params: Map<String, Any?>?): Either<AdapterLoadError, UnityInitParams> {
            val gameId = params?.get("game_id")?.toString()
            // A null map or a missing key reads as false, and so do values such as "yes" or 1.
            val isTest = params?.get("test")?.toString().toBoolean()
            val isVerbose = params?.get("verbose")?.toString().toBoolean()
            val unityFullscreenUniqueRequestIdEnabled =
                params?.get("adapter_unity_fullscreen_unique_request_id")?.toString().toBoolean()

            // isNullOrBlank also smart-casts gameId to non-null for the constructor call below.
            return if (gameId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                UnityInitParams(gameId, isTest, isVerbose, unityFullscreenUniqueRequestIdEnabled).success()
            }
        }
    }
}
