package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Pangle adapters. */
fun Category.Companion.pangleCategory(): Category = Category("PANGLE")

/** The category of the consent messages that are passed on to the ad networks directly. */
val Category.Companion.directSellToAdNetworks: Category get() = Category("DIRECT_SELL_TO_AD_NETWORKS")

/** The categories of the Pangle waterfall (mediation) and client-to-server bidding flows. */
fun Category.Companion.mediationLoggerCategory(): Category = Category("PANGLE_MEDIATION")

fun Category.Companion.c2sLoggerCategory(): Category = Category("PANGLE_C2S")

/** The mediation category under the name the waterfall adapters use. */
val Category.Companion.pangle: Category get() = mediationLoggerCategory()

/** The C2S category under the names the bidder adapters and renders use. */
val Category.Companion.loggerCategory: Category get() = c2sLoggerCategory()

val Category.Companion.pangleBidder: Category get() = c2sLoggerCategory()
