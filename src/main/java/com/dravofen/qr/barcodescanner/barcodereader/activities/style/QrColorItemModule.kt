/*
 * One selectable color option, kept as a string.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.style

import androidx.annotation.Keep

@Keep
data class QrColorItemModule(
    var color:String,
    var isSelected : Boolean =false
)
