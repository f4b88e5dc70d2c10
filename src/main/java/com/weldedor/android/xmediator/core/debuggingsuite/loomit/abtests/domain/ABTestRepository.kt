/*
 * Declares the storage contract for A/B tests: the saved list, plus forced and default group maps
 * keyed by test id string.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

interface ABTestRepository {
    suspend fun save(abTests: List<ABTest>)
    fun list(): List<ABTest>
    fun getForcedGroups(): Map<String, String>?
    fun getDefaultGroups(): Map<String, String>?
    suspend fun saveForceGroup(abTestId: Int, group: String)
    suspend fun removeForcedGroup(abTestId: Int)
}
