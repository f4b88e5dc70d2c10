/*
 * Record of a discarded instance: its id, loss eCPM and optional notification parameters.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

data class DiscardedCachedInstance(val id: String, val lossEcpm: Float, val notifyParams: Map<String, Any>?)
