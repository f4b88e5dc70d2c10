package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

/** The log category of the LevelPlay adapters. */
val categoryTag: Category = Category("LEVELPLAY")

fun Category.Companion.loggerCategory(): Category = categoryTag

/** The same category under the other names the adapters use. */
val loggerCategory: Category get() = categoryTag
val levelPlayCategory: Category get() = categoryTag
val Category.Companion.levelPlay: Category get() = categoryTag
fun Category.Companion.toLoggerCategory(): Category = categoryTag

/** The eCPM of a loaded ad, as its [AdInfo.ecpm]; the call form the native adapter uses. */
internal fun AdInfo.getEcpm(): Float? = ecpm
