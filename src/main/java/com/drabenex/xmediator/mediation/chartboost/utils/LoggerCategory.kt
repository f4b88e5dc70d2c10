package com.drabenex.xmediator.mediation.chartboost.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Chartboost adapters. */
val Category.Companion.loggerCategoryOf: Category get() = Category("CHARTBOOST")

/** The same category under the names the adapters and the start callback use. */
val Category.Companion.loggerCategory: Category get() = loggerCategoryOf

fun Category.Companion.chartboostCategory(): Category = loggerCategoryOf
