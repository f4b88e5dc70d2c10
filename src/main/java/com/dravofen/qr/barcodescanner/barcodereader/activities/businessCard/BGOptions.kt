package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

// The panel the card-background dialog opens with.
enum class BGOptions {
    REPLACE,
    ADJUST,
    ROTATION,
    COLOR
}
