package com.dravofen.qr.barcodescanner.barcodereader.activities.history

/** Which history list a page shows; NON before any page is chosen. */
enum class PageType {
    NON, ALL, SCAN, CREATE, FAVORITE
}
