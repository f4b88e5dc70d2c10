/*
 * Supplies ids for error reports: idProvider is a lambda, so each call runs generateShortId again
 * and gets a value built from a new random UUID.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.service

import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.short_
import java.util.UUID

internal class ErrorReportFactory(
    val timeProvider: CoreServices,
    sessionParamsRepository: AdapterRepository = AdapterRepository
) {

    val idProvider: () -> String = { generateShortId() }

    companion object {
        fun generateShortId(): String = UUID.randomUUID().short_()
    }
}
