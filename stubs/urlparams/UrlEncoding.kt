// Stand-in for a relocated (shrinker-renamed) HTTP library's URL component coding: percent-encoding
// of names and values.
package urlparams

import java.net.URLDecoder
import java.net.URLEncoder

/** Percent-encodes this text; a space becomes "+" when [spaceToPlus], else "%20". */
fun String.encodeComponent(spaceToPlus: Boolean): String {
    val encoded = URLEncoder.encode(this, "UTF-8")
    return if (spaceToPlus) encoded else encoded.replace("+", "%20")
}

/** Decodes percent-escapes; "+" becomes a space only when [plusIsSpace]. */
fun String.decodeComponent(plusIsSpace: Boolean = false): String {
    val text = if (plusIsSpace) this else replace("+", "%2B")
    return URLDecoder.decode(text, "UTF-8")
}
