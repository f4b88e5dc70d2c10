/*
 * Declares the network list and navigation streams a testing screen observes, plus the actions it
 * can trigger.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow

internal sealed interface InAppNetworkTestingContract {

    val networks: Flow<List<NetworkUI>>
    val navigation: Flow<Navigation>

    fun onCleared()

    fun onNetworkSelected(position: Int)
    fun stopTest()
}
