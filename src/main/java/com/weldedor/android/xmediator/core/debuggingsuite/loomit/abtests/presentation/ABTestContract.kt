package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** What the A/B test screen reads and does. */
internal interface ABTestContract {
    val abTests: Flow<List<ABTestUI>>
    val initializationStatus: Flow<InitializationStatus>
    fun onCleared()
    suspend fun forceGroup(abTestId: Int, groupName: String)
    suspend fun resetABTest(abTestId: Int)
}

/** Before the SDK's initialization there are no A/B tests to show or change. */
internal class ABTestNotInitialized : ABTestContract {
    override val abTests: Flow<List<ABTestUI>> = MutableStateFlow(emptyList())
    override val initializationStatus: Flow<InitializationStatus> = MutableStateFlow(InitializationStatus.SdkNotInitialized)
    override fun onCleared() {}
    override suspend fun forceGroup(abTestId: Int, groupName: String) {}
    override suspend fun resetABTest(abTestId: Int) {}
}
