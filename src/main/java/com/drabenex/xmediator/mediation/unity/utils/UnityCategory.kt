package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the Unity adapters. */
fun Category.Companion.getUnityCategory(): Category = Category("UNITY")

val Category.Companion.loggerCategory: Category get() = getUnityCategory()
