package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

/** Where the network testing screen goes next. */
sealed interface Navigation {
    data object Exit : Navigation
}
