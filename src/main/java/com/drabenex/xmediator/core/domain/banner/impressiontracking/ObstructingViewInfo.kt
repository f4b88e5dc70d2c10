/*
 * Describes a view by class name, parent class name and content description, all optional and
 * mutable.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

internal data class ObstructingViewInfo(
    var className: String? = null,
    var parentClassname: String? = null,
    var contentDescription: String? = null
) {
    /**
     * Fields that are null print as null.
     */
    override fun toString(): String = buildString {
        append("ObstructingViewInfo(className=$className, parentClassname=$parentClassname, contentDescription=")
        append(contentDescription)
        append(')')
    }
}
