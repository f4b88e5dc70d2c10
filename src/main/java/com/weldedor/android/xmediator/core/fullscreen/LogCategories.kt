/*
 * Declares the AutoloadingAd log category; each read builds a new Category.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.autoloadingAd: Category get() = Category("AutoloadingAd")
