package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

// The panel the QR-sticker options dialog opens with: logos (scale sheet), background, style (dot
// containers), edge (frame) and colour (fill).
enum class QROptions {
    LOGOS,
    BACKGROUND,
    STYLE,
    EDGE,
    COLOR
}
