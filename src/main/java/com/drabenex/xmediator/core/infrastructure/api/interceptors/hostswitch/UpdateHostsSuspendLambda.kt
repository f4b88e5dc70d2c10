/*
 * Splits comma-separated hosts, applies ensureHttps to each untrimmed part, and saves the list via
 * hostService.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

internal suspend fun NetworkHostStatusServiceDefault.updateHosts(hosts: String) =
    hostService.saveHosts(hosts.split(",").map { NetworkHostStatusServiceDefault.ensureHttps(it) })
