package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

/** An adapter that serves both fullscreen formats, interstitial and rewarded. */
typealias FullscreenAdapter = RewardedAdapter
