package com.drabenex.xmediator.core.domain.capping.domain.entities

/** The capping rules that match an ad type and ad space; any match caps the show. */
data class CappingDecision(val matchingRuleIds: List<String>) {
    val isCapped: Boolean
        get() = matchingRuleIds.isNotEmpty()
}
