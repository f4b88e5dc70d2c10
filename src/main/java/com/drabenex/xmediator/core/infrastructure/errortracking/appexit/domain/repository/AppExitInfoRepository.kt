package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository

import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.ExitReason
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.XMediatorApplicationExitInfo

/** The last exit of the app among [find]'s reasons (null or empty: any). */
interface AppExitInfoRepository {
    fun find(exitReasons: Set<ExitReason>?): XMediatorApplicationExitInfo?
}
