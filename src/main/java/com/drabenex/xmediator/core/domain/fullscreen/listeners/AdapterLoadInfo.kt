/*
 * Carries an optional creative id, an optional sub-network and an extras map for a load. Equality
 * and hashing use all three fields, and toString prints each of them.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

class AdapterLoadInfo(
    val creativeId: String? = null,
    val subNetwork: String? = null,
    val extras: Map<String, Any> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdapterLoadInfo

        if (creativeId != other.creativeId) return false
        if (subNetwork != other.subNetwork) return false

        return extras == other.extras
    }

    override fun hashCode(): Int {
        // Each null string contributes 0. Every step multiplies the running result by 31 before
        // adding the next field's hash.
        var result = creativeId?.hashCode() ?: 0
        result = 31 * result + (subNetwork?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String =
        "AdapterLoadInfo[creativeId=$creativeId, subNetwork=$subNetwork, extras=$extras]"
}
