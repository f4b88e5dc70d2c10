/*
 * Builds the log text for an ecpm read as a function. ecpmRef.element is read only when invoke
 * runs, so the logged ecpm is whatever the ref holds at that moment.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import kotlin.jvm.internal.Ref

internal class EcpmLogMessage(
    private val ecpmRef: Ref.ObjectRef<*>,
    private val elapsedMs: Long,
    private val variant: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Every variant yields the same text.
        return when (variant) {
            0 -> "Ecpm is: ${ecpmRef.element}. Operation took $elapsedMs ms."
            1 -> "Ecpm is: ${ecpmRef.element}. Operation took $elapsedMs ms."
            2 -> "Ecpm is: ${ecpmRef.element}. Operation took $elapsedMs ms."
            else -> "Ecpm is: ${ecpmRef.element}. Operation took $elapsedMs ms."
        }
    }
}
