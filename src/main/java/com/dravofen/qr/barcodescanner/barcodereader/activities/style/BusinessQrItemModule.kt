package com.dravofen.qr.barcodescanner.barcodereader.activities.style

import androidx.annotation.Keep

@Keep
data class BusinessQrItemModule(
    var firstColor: Int?,
    var secondColor: Int?,
    var isSelected : Boolean = false
)
