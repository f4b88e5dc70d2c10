/*
 * Defines the Tappx log category and shortens a UUID to its last dash-separated group.
 */
package com.drabenex.xmediator.mediation.tappx.utils

import com.drabenex.xmediator.core.utils.logging.Category
import java.util.UUID

internal val tappxCategory = Category("NW-TAPPX")

@Suppress("UnusedReceiverParameter")
internal fun Category.Companion.getTappxCategory() = tappxCategory

internal fun UUID.shortUuid(): String {
    val string = toString()
    // For a standard UUID string, this yields the final twelve hex digits.
    return string
        .split("-")
        .last()
}
