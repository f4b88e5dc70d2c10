/*
 * Implements the contract with inert behaviour. Both flows complete without emitting anything, and
 * clearing, network selection and stopping do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class NotInitializedInAppNetworkTestingViewModel : InAppNetworkTestingContract {
    override val networks: Flow<List<NetworkUI>> = emptyFlow()

    override val navigation: Flow<Navigation> = emptyFlow()

    override fun onCleared() = Unit

    override fun onNetworkSelected(position: Int) = Unit

    override fun stopTest() = Unit
}
