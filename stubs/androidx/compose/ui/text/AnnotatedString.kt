// Stand-in for Compose's annotated text (the compose text module is not in this build): only the
// range type the app's merged callback class passes on, which it uses without a type argument.
package androidx.compose.ui.text

class AnnotatedString(val text: String) {
    data class Range(val item: Any?, val start: Int, val end: Int)
}
