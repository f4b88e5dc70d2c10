/*
 * Holds an optional ecpm value and a map of extras. Two instances are equal, and hash the same,
 * when both fields match.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

class AdapterImpressionInfo(
    var ecpm: Float? = null,
    val extras: Map<String, Any> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdapterImpressionInfo

        if (ecpm != other.ecpm) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // A null ecpm counts as 0. That value is multiplied by 31 and the extras hash is added to
        // it.
        var result = ecpm?.hashCode() ?: 0
        result = 31 * result + extras.hashCode()
        return result
    }
}
