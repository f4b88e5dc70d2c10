package com.dravofen.qr.barcodescanner.barcodereader.activities.style

import androidx.annotation.Keep

@Keep
data class TextOptionItemModule(
    var icon:Int,
    var title:String,
    var isSelected : Boolean = false
)
