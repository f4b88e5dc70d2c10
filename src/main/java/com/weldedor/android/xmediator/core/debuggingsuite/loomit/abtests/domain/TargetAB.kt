/*
 * Pairs an A/B test id with the group chosen for it inside Debugging.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

data class TargetAB(
    val id: Int,
    val group: String
)
