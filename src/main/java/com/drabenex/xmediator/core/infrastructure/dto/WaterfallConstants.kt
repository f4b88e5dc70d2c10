package com.drabenex.xmediator.core.infrastructure.dto

/** The mediation the events name as their source. */
internal object WaterfallConstants {
    const val name = "XMediator"
    const val version = "1.150.2"
    val platforms = listOf("android")
}
