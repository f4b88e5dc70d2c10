package com.dravofen.qr.barcodescanner.barcodereader.model

import androidx.annotation.DrawableRes

/**
 * One entry of the create tab's type grid: an icon key, icon, label and the type key that the
 * create screen gets as filter_type ("URL", "WIFI", ...; "HEADER_..." marks a section header).
 */
data class GenerateTypeModel @JvmOverloads constructor(
    val iconKey: String,
    @DrawableRes val itemIcon: Int,
    val itemTxt: String,
    val detailType: String,
    val isPremium: Boolean = false
) {
    /** The adapter and header holder read the type key under this name. */
    val detailTxt: String get() = detailType
}
