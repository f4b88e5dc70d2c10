/*
 * Wraps an ABTestRepository so that reads and the list save run on the dispatcher given by
 * dispatchers.context, while forceGroup and unforceGroup call the repository in the caller's
 * context. Lookups by id scan the full list each time. Forced groups also become a Debugging
 * payload of TargetAB entries.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.context
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import kotlinx.coroutines.withContext

internal class ABTestService(
    private val repository: ABTestRepository,
    private val dispatchers: CoroutineDispatchers,
) {

    suspend fun getABTest(id: Int): ABTest? = withContext(dispatchers.context) {
        repository.list().find { it.id == id }
    }

    suspend fun getList(): List<ABTest> = withContext(dispatchers.context) {
        repository.list()
    }

    suspend fun save(abTests: List<ABTest>) = withContext(dispatchers.context) {
        repository.save(abTests)
    }

    fun getDebugging(): Debugging? {
        // Each key must parse as an Int, or toInt throws NumberFormatException; for example,
        // {"7":"B"} becomes TargetAB(7, "B").
        val targetABs = repository.getForcedGroups()?.map {
                TargetAB(
                    id = it.key.toInt(),
                    group = it.value
                )
            }
        // A null map yields null, while an empty map still yields Debugging with excludeEps true
        // and no targets.
        return targetABs?.let { Debugging(true, targetABs) }
    }

    suspend fun forceGroup(abTestId: Int, group: String) {
        repository.saveForceGroup(abTestId, group)
    }

    suspend fun unforceGroup(abTestId: Int) {
        repository.removeForcedGroup(abTestId)
    }

    suspend fun getForcedGroups(): Map<String, String>? = withContext(dispatchers.context) {
        repository.getForcedGroups()
    }

    suspend fun getDefaultGroups(): Map<String, String>? = withContext(dispatchers.context) {
        repository.getDefaultGroups()
    }
}
