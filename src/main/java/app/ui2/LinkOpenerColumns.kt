package app.ui2

/** The column rows of the history CSV files, one list per kind of history item. */
object LinkOpener {
    /**
     * Column names for scan history rows. "Sr#" comes first and "isFav" appears in all three lists.
     */
    val scanHistoryColumns = listOf<String>(
        "Sr#",
        "uid",
        "scannedCode",
        "scannedType",
        "time",
        "result",
        "date",
        "sqlDate",
        "genNote",
        "isFav",
    )

    val generateHistoryColumns = listOf<String>(
        "Sr#",
        "uid",
        "scannedCode",
        "scannedType",
        "time",
        "sqlDate",
        "generateImgPath",
        "genNote",
        "isFav",
        "qrStyle",
    )

    val cardColumns = listOf<String>(
        "Sr#",
        "cardId",
        "cardName",
        "time",
        "sqlDate",
        "cardNumber",
        "fPathImg",
        "bPathImg",
        "cardType",
        "isFav",
        "cardOrientation",
    )
}
