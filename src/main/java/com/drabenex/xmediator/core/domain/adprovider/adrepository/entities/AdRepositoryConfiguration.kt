package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/** The ad repository's configuration from the init answer: the placements of each cache type, and the in-app fullscreen rules. */
class AdRepositoryConfiguration(
    val placements: List<AdPlacementConfiguration> = emptyList(),
    val settings: Settings? = null,
) {
    class Settings(val iafConfig: IafConfig?)

    override fun toString(): String = "AdRepositoryConfiguration(placements=$placements)"
}
