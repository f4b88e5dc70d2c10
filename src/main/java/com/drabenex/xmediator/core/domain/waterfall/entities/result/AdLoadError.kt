package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.HttpError

/** Why a load gave no ad: its waterfall request failed ([Failed]) or no instance filled ([Unmatched]). */
sealed class AdLoadError {
    data class Failed(val httpError: HttpError) : AdLoadError()

    data class Unmatched(val loadResult: LoadResult2) : AdLoadError()
}
