/*
 * Describes a placement by id with two flags; hashing uses only the id, so a set or map keeps one
 * entry per id whatever the flags.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

class Placement(
    val id: String,
    val showLoader: Boolean,
    val forceOpen: Boolean
) {
    // Placements are equal when their ids match.
    override fun equals(other: Any?) = id == (other as? Placement)?.id
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = "Placement(id=$id, sl=$showLoader, foc=$forceOpen)"
}
