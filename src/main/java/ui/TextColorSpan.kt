package ui

import android.text.style.ForegroundColorSpan

/** Colours the text it spans, e.g. the parent and child lines of a product's ingredients. */
class TextColorSpan(color: Int) : ForegroundColorSpan(color)
