package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Amazon Publisher Services bridge of the AppLovin adapter. */
val Category.Companion.apsLoggerCategory: Category get() = Category("APPLOVIN_APS")
