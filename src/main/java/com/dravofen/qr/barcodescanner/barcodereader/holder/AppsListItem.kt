/*
 * Holds one app entry's icon, title and package name for a list row.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class AppsListItem(
    var appIcon: Drawable,
    var appTitle: String,
    var packageName: String
)
