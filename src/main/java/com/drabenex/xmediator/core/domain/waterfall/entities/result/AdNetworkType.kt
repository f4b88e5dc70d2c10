package com.drabenex.xmediator.core.domain.waterfall.entities.result

/** The kind of network an instance's "med_key" names; an unknown or missing key is [DEFAULT]. */
enum class AdNetworkType(val key: String) {
    DEFAULT("default");

    companion object {
        val all: List<AdNetworkType> get() = entries
    }
}
