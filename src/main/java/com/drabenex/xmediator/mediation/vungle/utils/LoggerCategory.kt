package com.drabenex.xmediator.mediation.vungle.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Vungle adapters. */
val Category.Companion.loggerCategory: Category get() = Category("VUNGLE")
