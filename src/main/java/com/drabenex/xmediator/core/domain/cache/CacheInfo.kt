/*
 * Describes one cached ad entry by id, partner, eCPM and priority, with value equality over all
 * four fields.
 */
package com.drabenex.xmediator.core.domain.cache

internal class CacheInfo(
    val id: String,
    val partner: String,
    val ecpm: Float,
    val priority: Int
) {
    override fun toString(): String = "CacheInfo(id=$id, partner=$partner, ecpm=$ecpm, priority=$priority)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheInfo) return false
        if (id != other.id) return false
        if (partner != other.partner) return false
        // compareTo uses a total order, so NaN equals NaN and 0.0f differs from -0.0f, which keeps
        // equals consistent with Float.hashCode below.
        if (ecpm.compareTo(other.ecpm) != 0) return false
        if (priority != other.priority) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ((id.hashCode() * 31 + partner.hashCode()) * 31 + ecpm.hashCode()) * 31 + priority.hashCode()
        return result
    }

}
