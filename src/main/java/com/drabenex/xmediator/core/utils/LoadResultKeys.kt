package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/** The filled instance's adapter key, ad network and display name, read off a waterfall result. */
val LoadResult.mediationKey: String get() = instance.mediationKey

val LoadResult.adNetwork: String get() = instance.adNetwork

val LoadResult.networkName: String get() = instance.networkName

/** The same keys of a load's outcome, as a banner's impression tracking reads them. */
fun getMediationKey(loadResult: LoadResult2): String = loadResult.mediationKey

fun getAdNetwork(loadResult: LoadResult2): String = loadResult.networkName.orEmpty()

/** The filled instance's mediation (its network type's key) and ad network, read off a load; empty when none filled. */
@JvmName("filledMediationKey")
fun com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2.getMediationKey(): String =
    instanceSuccess()?.adRequest?.adNetworkType?.key.orEmpty()

@JvmName("filledAdNetwork")
fun com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2.getAdNetwork(): String =
    instanceSuccess()?.info?.name.orEmpty()
