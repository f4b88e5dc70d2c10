package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/** An A/B test the SDK's initialization named: the group the user is in now, and all its groups. */
data class ABTest(
    val id: Int,
    val name: String,
    val userGroup: String,
    val groups: List<Group> = emptyList(),
) {
    data class Group(val name: String, val percent: Int)
}
