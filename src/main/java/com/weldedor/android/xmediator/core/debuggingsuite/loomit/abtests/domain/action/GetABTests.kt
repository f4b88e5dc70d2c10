/*
 * Combines the service's A/B test list with its forced-group and default-group maps, both keyed by
 * the test id as a string, into ABTestUI rows.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI

/** The A/B tests as the suite lists them: the user's original group, and the group forced over it. */
internal class GetABTests(private val abTestService: ABTestService) {
    suspend fun execute(): List<ABTestUI> {
        // Missing maps count as empty, so no group is forced and no default is stored.
        val forced = abTestService.getForcedGroups().orEmpty()
        val defaults = abTestService.getDefaultGroups().orEmpty()
        return abTestService.getList().map { test ->
            val forcedGroup = forced[test.id.toString()]
            // Example: test 7 with forced {"7": "B"} gets userGroup B and has group B flagged as
            // forced. Its defaultUserGroup falls back to the test's userGroup when no default is
            // stored.
            ABTestUI(
                id = test.id,
                name = test.name,
                defaultUserGroup = defaults[test.id.toString()] ?: test.userGroup,
                userGroup = forcedGroup ?: test.userGroup,
                groups = test.groups.map { ABGroupUI(it.name, it.percent, it.name == forcedGroup, emptyList()) },
            )
        }
    }
}
