package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Stack (BidMachine) adapters. */
val Category.Companion.stack: Category get() = Category("STACK")

val Category.Companion.loggerCategory: Category get() = stack
