package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

/**
 * One A/B test as the suite lists it: the user's original group ([defaultUserGroup]), the group
 * in use now ([userGroup]), its groups, and whether its row is expanded.
 */
internal data class ABTestUI(
    val id: Int,
    val name: String,
    val defaultUserGroup: String,
    val userGroup: String,
    val groups: List<ABGroupUI>,
    var expanded: Boolean = false
) {
    fun hasForcedGroup(): Boolean = groups.any { it.isForced() }
}

/** One group of an A/B test: its share of users, whether it is forced, and its networks' icons. */
internal data class ABGroupUI(
    val name: String,
    val percent: Int,
    val forced: Boolean,
    val mediatorsImages: List<MediatorImageUI>
) {
    fun isForced(): Boolean = forced
}

/** A network's icon in a group: [resourceName] is the drawable's id. */
internal data class MediatorImageUI(val resourceName: Int)
