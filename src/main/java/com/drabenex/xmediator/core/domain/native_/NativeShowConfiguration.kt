/*
 * Pairs a native render configuration with an optional ad space string.
 */
package com.drabenex.xmediator.core.domain.native_

data class NativeShowConfiguration(
    val configuration: NativeRenderConfiguration,
    val adSpace: String?
)
