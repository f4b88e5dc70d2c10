package util

/** Trims a text from a look-up answer and folds its runs of white space into one space. */
fun normalizeText(text: String): String = text.trim().replace(Regex("\\s+"), " ")
