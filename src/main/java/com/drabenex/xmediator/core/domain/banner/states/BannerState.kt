package com.drabenex.xmediator.core.domain.banner.states

/**
 * The actions that move a banner's state machine (BannerStateMachine): a load is asked for, it
 * succeeds (Retry), it fails (Show, Toggle), or the banner is destroyed.
 */
internal enum class BannerState { Load, Retry, Destroy, Show, Toggle }
