package com.drabenex.xmediator.core.domain.banner

/** One network's adaptive banner height for a width in dp; 0 where the network's toggle is off. */
internal interface HeightCalculator {
    fun calculateHeight(width: Int): Int
}
