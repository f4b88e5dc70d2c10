/*
 * Declares a suspending action whose execute returns any result or null.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

internal interface SuspendAction {
    suspend fun execute(): Any?
}
