/*
 * Maps the public Banner.Size choices onto internal sizes. Three fixed objects carry a preset
 * width and height with no maxWidth, and Adaptive instances carry the caller's width, height and
 * maxWidth across unchanged.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner

sealed class BannerSize(
    val width: Int,
    val height: Int,
    val maxWidth: Int? = null,
) {

    companion object {
        /**
         * A new Adaptive is built on every call, unlike the shared fixed objects.
         */
        fun from(bannerSize: Banner.Size): BannerSize = when (bannerSize) {
            Banner.Size.Phone -> Phone
            Banner.Size.Tablet -> Tablet
            Banner.Size.Mrec -> Mrec
            is Banner.Size.Adaptive -> Adaptive(
                width = bannerSize.width,
                height = bannerSize.height,
                maxWidth = bannerSize.maxWidth,
            )
        }
    }

    object Phone : BannerSize(320, 50)

    object Tablet : BannerSize(728, 90)

    object Mrec : BannerSize(width = 300, height = 250)

    class Adaptive(width: Int, height: Int, maxWidth: Int?) :
        BannerSize(width = width, height = height, maxWidth = maxWidth)
}
