package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils

import android.content.Context
import com.drabenex.xmediator.core.api.Banner

/** The banner size that suits the device: a tablet's (smallest width of 600 dp or more), else a phone's. */
internal class BannerSizeDetector(private val context: Context) {
    fun getBannerSize(): Banner.Size =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) Banner.Size.Tablet else Banner.Size.Phone
}
