// Stand-ins for Compose foundation's text-link layout pieces (the compose foundation module is not
// in this build): the measure policy the app's merged callback class implements and the
// shrinker-named measure body it calls, which lays a link out at no size.
package androidx.compose.foundation.text

import androidx.compose.ui.text.AnnotatedString

class TextRangeLayoutMeasureResult(val width: Int, val height: Int)

class TextRangeLayoutMeasureScope

fun interface TextRangeScopeMeasurePolicy {
    fun measure(measurable: TextRangeLayoutMeasureScope): TextRangeLayoutMeasureResult
}

class TextLinkScope {
    companion object {
        @JvmStatic
        fun a(scope: TextLinkScope, range: AnnotatedString.Range, measurable: TextRangeLayoutMeasureScope): TextRangeLayoutMeasureResult =
            TextRangeLayoutMeasureResult(0, 0)
    }
}
