/*
 * Backs the in-app network testing screen. On creation it collects the testable networks into a
 * state flow, which the screen sees as NetworkUI rows, with the stored selection marked. Selecting
 * a row saves that network, and stopping clears the saved one. Both actions then emit an exit
 * navigation event. All work runs in one coroutine scope, which onCleared cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class InAppNetworkTestingViewModel(
    private val getTestableNetworks: GetTestableNetworks,
    private val getSelectedNetwork: GetSelectedNetwork,
    private val saveSelectedNetwork: SaveSelectedNetwork,
    private val clearSelectedNetwork: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().dispatcher)
) : InAppNetworkTestingContract {

    /**
     * Holds the latest list from getTestableNetworks. onNetworkSelected indexes into it, so
     * positions refer to this list's order.
     */
    private val networksState = MutableStateFlow<List<NetworkStatus.Successful>>(emptyList())
    /**
     * The mapping runs for each collector and each new list, and reads selectedNetworkId at that
     * moment.
     */
    private val networksUi = networksState.map { it.toUI() }
    /**
     * This flow has no replay or buffer, so an exit event emitted while nothing collects
     * navigation is dropped, not delivered later.
     */
    private val navigationEvents = MutableSharedFlow<Navigation>()

    // Failures in the launched coroutines are logged.
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            XMediatorLogger.info(Category.debuggingSuite) { "In-app network testing failed: $throwable" }
        }

    init {
        // Runs for the life of the scope and refreshes the list whenever the source flow emits.
        coroutineScope.launch(exceptionHandler) {
            getTestableNetworks.execute().collect { networks ->
                selectedNetworkId = getSelectedNetwork.execute()
                // The selection is read first, so the mapping triggered by this assignment already
                // sees it.
                networksState.value = networks
            }
        }
    }

    private fun List<NetworkStatus.Successful>.toUI() =
        map { NetworkUI(it.id, it.name, it.name == selectedNetworkId) }

    override val navigation: Flow<Navigation> get() = navigationEvents

    override val networks: Flow<List<NetworkUI>> get() = networksUi

    override fun onCleared() {
        // After cancellation, later launches in this scope never run, so selecting a network and
        // stopping a test do nothing.
        coroutineScope.cancel()
    }

    override fun onNetworkSelected(position: Int) {
        coroutineScope.launch(exceptionHandler) {
            // The list is read when the coroutine runs. An out-of-range position throws, the
            // handler logs it, and nothing is saved or emitted.
            val network = networksState.value[position]
            // Saving before emitting means the screen exits only after the choice is stored. A
            // failed save skips the exit.
            saveSelectedNetwork.execute(network)
            navigationEvents.emit(Navigation.Exit)

            XMediatorLogger.info(Category.debuggingSuite) { "Network selected for testing: ${network.name}" }
        }
    }

    override fun stopTest() {
        coroutineScope.launch(exceptionHandler) {
            // A failure while clearing is logged by the handler, and no exit is emitted.
            clearSelectedNetwork.execute()
            navigationEvents.emit(Navigation.Exit)

            XMediatorLogger.info(Category.debuggingSuite) { "Network test stopped" }
        }
    }

    /**
     * Written by the collector in init and read by toUI when marking rows. Null means nothing is
     * stored.
     */
    var selectedNetworkId: String? = null
}
