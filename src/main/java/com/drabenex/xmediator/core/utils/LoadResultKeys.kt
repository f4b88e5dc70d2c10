package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult

/** The filled instance's adapter key, ad network and display name, read off a waterfall result. */
val LoadResult.mediationKey: String get() = instance.mediationKey

val LoadResult.adNetwork: String get() = instance.adNetwork

val LoadResult.networkName: String get() = instance.networkName

/** The filled instance's mediation (its network type's key) and ad network, read off a load; empty when none filled. */
fun com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2.getMediationKey(): String =
    instanceSuccess()?.adRequest?.adNetworkType?.key.orEmpty()

fun com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2.getAdNetwork(): String =
    instanceSuccess()?.info?.name.orEmpty()
