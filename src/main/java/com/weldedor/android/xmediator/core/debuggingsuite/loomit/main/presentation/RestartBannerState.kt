package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether an A/B group was forced or reset since the app started: the change applies on restart. */
enum class RestartBannerState { NONE, AFTER_FORCE_SET, AFTER_RESET }

object RestartBannerStateStore {
    private val mutableState = MutableStateFlow(RestartBannerState.NONE)
    val state: StateFlow<RestartBannerState> = mutableState

    fun setState(state: RestartBannerState) {
        mutableState.value = state
    }

    fun clear() = setState(RestartBannerState.NONE)
}
