/*
 * Immutable display model for one event row, holding identifiers, a timestamp and Android resource
 * ids that the view binds directly.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/**
 * As a data class, equality covers every constructor property, so two rows differ whenever any
 * field, including a resource id, differs.
 */
internal data class ViewerEventUI(
    val uuid: String?,
    val lifecycleId: String?,
    val placementId: String,
    val placementName: String?,
    val placementIdMaxLines: Int,
    val timestamp: Long,
    @DrawableRes val drawableResId: Int,
    @StringRes val nameResourceId: Int,
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    @StyleRes val style: Int,
    @DrawableRes val chipBackground: Int
)
