package com.drabenex.xmediator.mediation.facebook.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Facebook adapters. */
val Category.Companion.facebook: Category get() = Category("FACEBOOK")

val Category.Companion.loggerCategory: Category get() = facebook
