package com.drabenex.xmediator.core.domain.waterfall.entities.request

/** The app's state as the SDK's requests report it: the networks that are loaded (null: none). */
data class AppStatus(val loadedNetworks: List<String>?)

fun interface AppStatusProvider {
    fun get(): AppStatus
}
