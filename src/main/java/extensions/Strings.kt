package extensions

/** True for null, an empty text, or the text "null". */
fun String?.isNullOrNullOrEmpty(): Boolean = this == null || isEmpty() || this == "null"
