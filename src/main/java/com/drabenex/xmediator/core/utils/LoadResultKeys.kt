package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult

/** The filled instance's adapter key, ad network and display name, read off a waterfall result. */
val LoadResult.mediationKey: String get() = instance.mediationKey

val LoadResult.adNetwork: String get() = instance.adNetwork

val LoadResult.networkName: String get() = instance.networkName
