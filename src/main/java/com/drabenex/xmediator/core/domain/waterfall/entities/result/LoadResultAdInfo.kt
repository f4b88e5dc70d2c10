package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.LoadResult

/** The ad's info as the app's listeners get it on a load: the load's outcome ([LoadResult2.toLoadResult]). */
fun LoadResult2.mapToAdInfo(): LoadResult = toLoadResult()
