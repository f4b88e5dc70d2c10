package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * The state the suite shows: the SDK's own initialization (Sdk*) and the suite's
 * (Initializing, Succeeded, Failed).
 */
sealed interface InitializationStatus {
    data object SdkNotInitialized : InitializationStatus
    data object SdkSucceeded : InitializationStatus
    data object SdkFailed : InitializationStatus
    data object Initializing : InitializationStatus
    data object Succeeded : InitializationStatus
    data object Failed : InitializationStatus
}
