/*
 * Attributes a stack trace to a component by matching frame class names against repository terms.
 * When nothing matches, it falls back to the application component only if a toggle allows it.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common

import com.drabenex.xmediator.core.infrastructure.errortracking.common.repository.ErrorComponentRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

class ErrorComponentResolver(
    private val rulesRepository: ErrorComponentRepository,
) {

    fun findComponent(stacktrace: Array<StackTraceElement>): ErrorComponent? {
        // Frames are checked in order, so the earliest matching frame decides. Within that frame,
        // the first component in set order wins.
        val component = stacktrace.firstNotNullOfOrNull { stack ->
            rulesRepository.components.firstOrNull { source ->
                source.terms.any { stack.className.contains(it) }
            }
        }
        return when {
            // Null is returned when no frame matches and the toggle is off.
            component == null && XMediatorToggles.isApplicationErrorTrackingEnabled -> ErrorComponent.APPLICATION
            else -> component
        }
    }
}
