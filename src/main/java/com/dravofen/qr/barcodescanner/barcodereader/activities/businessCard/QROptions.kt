package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

// The panel the QR-sticker options dialog opens with.
enum class QROptions {
    LOGOS,
    BACKGROUND,
    STYLE,
    EDGE,
    COLOR
}
