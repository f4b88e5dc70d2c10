/*
 * Gives the Prebid Mobile adapters the one log category they share.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.loggerCategory: Category get() = Category("PREBID_MOBILE")
