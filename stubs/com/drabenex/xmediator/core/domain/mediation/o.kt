// Stand-in for a shrinker-made message supplier of the mediation SDK's core (not in the first commit):
// the text of a log line built from two values; kind 5 is "an adapter could not be disabled".
package com.drabenex.xmediator.core.domain.mediation

class o(private val first: Any?, private val second: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        5 -> "Could not disable adapter $first: ${(second as? Throwable)?.message ?: second}"
        else -> "$first: $second"
    }
}
