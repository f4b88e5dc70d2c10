package com.talnevia.elysiumsdk

/**
 * The remote config hides its integration keys. They are not decoded here: the text is handed on
 * as it came, and an empty text when none came.
 */
fun desencriptarTexto(text: String?): String = text ?: ""
