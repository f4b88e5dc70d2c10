package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the InMobi adapters. */
val Category.Companion.loggerCategory: Category get() = Category("INMOBI")

fun Category.Companion.loggerCategory(): Category = loggerCategory
