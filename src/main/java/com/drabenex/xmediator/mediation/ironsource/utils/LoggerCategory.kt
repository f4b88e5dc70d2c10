package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the IronSource adapters, under the two names they call. */
fun Category.Companion.loggerCategory(): Category = Category("IRONSOURCE")

fun Category.Companion.toLoggerCategory(): Category = loggerCategory()
