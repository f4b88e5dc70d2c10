package app.extensions

import util.normalizeText

/** The text with its white space trimmed and folded, as the result screens show it. */
fun String.cleanText(): String = normalizeText(this)
