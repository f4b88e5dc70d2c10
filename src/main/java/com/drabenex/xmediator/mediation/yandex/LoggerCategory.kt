package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Yandex adapters. */
val Category.Companion.yandex: Category get() = Category("NW-YANDEX")
