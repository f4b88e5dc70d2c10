package com.drabenex.xmediator.core.api.entities

/** The outcome of an initialization, handed to the init callback. */
sealed class InitResult {
    data class Success<out T>(val result: T) : InitResult()

    sealed class Error(val errorCode: Int, val message: String) : InitResult() {
        object ReInit : Error(1, "Initialization was called again with another key")
        object AppDisabled : Error(2, "The app is disabled")
        object RequestFailed : Error(3, "The init request failed")
    }
}
