package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models

// The side of a business card: ordinal 0 is the front, 1 the back.
enum class CardType {
    FRONT,
    BACK
}
