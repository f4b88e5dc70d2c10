package com.drabenex.xmediator.core.utils.logging

/**
 * A value class, so each category is a typed marker string with no wrapper object in most uses.
 */
@JvmInline
value class Category(val marker: String) {
    companion object {
        // Java callers build a category from its marker through this name.
        @JvmStatic
        fun constructor_impl(marker: String): String = Category(marker).marker

        val default = Category("DEFAULT")

        // Prebid and ad type markers
        internal val prebid = Category("PREBID")
        internal val banner = Category("BANNER")
        internal val interstitial = Category("INTERSTITIAL")
        internal val rewarded = Category("REWARDED")
        internal val appOpen = Category("APPOPEN")
        internal val native = Category("NATIVE")
    }
}
