/*
 * Removes any forced group from one A/B test by passing the call to ABTestService.unforceGroup.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

internal class ResetABTestGroup(private val abTestService: ABTestService) {
    suspend fun execute(abTestId: Int) = abTestService.unforceGroup(abTestId)
}
