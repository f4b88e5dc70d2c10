package com.drabenex.xmediator.core.infrastructure.dto

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

/** An A/B test the user is in, and the group. */
internal data class ExperimentDto(val id: Int, val name: String, val group: String) {
    object ExperimentDtoFactory {
        fun map(experiments: List<ABTest>) = experiments.map { ExperimentDto(it.id, it.name, it.userGroup) }
    }
}
