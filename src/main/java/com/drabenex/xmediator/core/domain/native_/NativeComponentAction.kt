package com.drabenex.xmediator.core.domain.native_

/** What is done with a native ad's component view that the ad leaves empty (NativeComponentActions). */
enum class NativeComponentAction { CLEAR, HIDE, GONE }
