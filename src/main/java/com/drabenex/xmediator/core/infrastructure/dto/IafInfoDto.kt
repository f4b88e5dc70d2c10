/*
 * Uploaded in-app fullscreen info: the cache types, their eCPM, and the config version.
 */
package com.drabenex.xmediator.core.infrastructure.dto

internal data class IafInfoDto(val cacheTypes: List<String>, val eCPM: Float?, val configVersion: String?)
