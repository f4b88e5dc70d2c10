package com.drabenex.xmediator.mediation.moloco.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Moloco adapters. */
val Category.Companion.loggerCategory: Category get() = Category("MOLOCO")
