/*
 * Pairs the session statistics report with the purchases report built for one look-back timeframe.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport

class CombinedReports(
    val sessionReport: SessionStatsReport,
    val purchasesReport: PurchasesReport,
)
