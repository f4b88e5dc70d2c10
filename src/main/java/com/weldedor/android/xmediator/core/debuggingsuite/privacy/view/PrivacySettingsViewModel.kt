/*
 * Supplies the privacy settings screen with the overall consent and the per-network consent. On
 * construction it launches two coroutines in the given scope that copy every value from the
 * GetConsent and GetNetworksConsent flows into state flows. Until those flows emit, the state
 * flows hold not-available values. Exceptions from the collections are logged as debugging-suite
 * warnings instead of being rethrown. Calling onCleared cancels the scope, which ends both
 * collections.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PrivacySettingsViewModel(
    private val getConsent: GetConsent,
    private val getNetworksConsent: GetNetworksConsent,
    private val viewModelScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().main)
) {

    private val exceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.warning(Category.debuggingSuite) { exception.asString() }
        }

    private val _consent = MutableStateFlow(Consent.notAvailable())
    val consent: Flow<Consent> = _consent

    private val _networksConsent = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    val networksConsent: Flow<NetworksConsent> = _networksConsent

    init {
        viewModelScope.launch(exceptionHandler) {
            getConsent.execute().collect { _consent.value = it }
        }
        viewModelScope.launch(exceptionHandler) {
            getNetworksConsent.execute().collect { _networksConsent.value = it }
        }
    }

    fun onCleared() {
        // After cancellation this scope cannot launch again, so the instance should not be reused
        // after onCleared.
        viewModelScope.cancel()
    }
}
