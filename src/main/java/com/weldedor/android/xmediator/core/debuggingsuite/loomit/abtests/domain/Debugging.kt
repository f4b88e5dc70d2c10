/*
 * Holds a debugging request: the excludeEps flag and the A/B tests to target.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

data class Debugging(
    val excludeEps: Boolean = false,
    val targetedABs: List<TargetAB>
)
