package com.drabenex.xmediator.mediation.ogury.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Ogury adapters. */
val Category.Companion.loggerCategory: Category get() = Category("OGURY")
