/*
 * Adds named logging categories to Category's companion; each getter builds a new Category from
 * its fixed string every time it is read.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.appOpenAds: Category get() = Category("AppOpenAds")

internal val Category.Companion.rewardedAds: Category get() = Category("RewardedAds")

internal val Category.Companion.bannerAds: Category get() = Category("BannerAds")

internal val Category.Companion.xMediatorAdsInit: Category get() = Category("XMediatorAds")
