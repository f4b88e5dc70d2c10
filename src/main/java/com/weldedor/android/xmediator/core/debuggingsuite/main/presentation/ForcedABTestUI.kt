package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

/** A forced A/B test as the debugging suite's main screen offers it for reset. */
class ForcedABTestUI
