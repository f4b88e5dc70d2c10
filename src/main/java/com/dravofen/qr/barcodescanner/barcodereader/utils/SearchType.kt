package com.dravofen.qr.barcodescanner.barcodereader.utils

/**
 * Where AppUtils.openSearch looks a scanned text up; null there means a plain web search.
 */
enum class SearchType(val urlPrefix: String) {
    GOOGLE("https://www.google.com/search?q="),
    AMAZON("https://www.amazon.com/s?k="),
    EBAY("https://www.ebay.com/sch/i.html?_nkw="),
    BOOK("https://www.google.com/search?tbm=bks&q="),
    SEARCH_UPC("https://www.google.com/search?q=UPC+"),
    OPEN_FOOD("https://world.openfoodfacts.org/product/")
}
