package com.drabenex.xmediator.mediation.mintegral.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Mintegral adapters. */
val Category.Companion.loggerCategory: Category get() = Category("MINTEGRAL")
