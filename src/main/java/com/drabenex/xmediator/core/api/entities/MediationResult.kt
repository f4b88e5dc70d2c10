/*
 * Reports each network's initialization outcome, made by NetworkInitResult.create from an Either
 * result.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** The initialization result of every network, handed to the mediation callback. */
data class MediationResult(val networks: List<NetworkInitResult>)

sealed class NetworkInitResult(val name: String) {
    class Success(name: String) : NetworkInitResult(name)
    class Failure(name: String, val error: AdapterLoadError) : NetworkInitResult(name)

    companion object {
        /**
         * Maps Either.Success to Success, keeping only the name, and Either.Error to Failure with
         * its adapter error; the when needs no else because it covers both branches.
         */
        fun create(name: String, result: Either<AdapterLoadError, Unit>): NetworkInitResult = when (result) {
            is Either.Success -> Success(name)
            is Either.Error -> Failure(name, result.error)
        }
    }
}
