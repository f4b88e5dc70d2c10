/*
 * Forwards the initializer's stored mediation result to the callback when one exists. While that
 * result is still null, the callback is not called.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult

class NotifyMediationLambda(
    private val initializer: DefaultSettingsInitializer,
    private val onResult: (MediationResult) -> Unit,
) {
    operator fun invoke() {
        initializer.state.mediationResult?.let(onResult::invoke)
    }
}
