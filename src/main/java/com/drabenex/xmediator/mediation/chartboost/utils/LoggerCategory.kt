package com.drabenex.xmediator.mediation.chartboost.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Chartboost adapters. */
val Category.Companion.loggerCategoryOf: Category get() = Category("CHARTBOOST")
