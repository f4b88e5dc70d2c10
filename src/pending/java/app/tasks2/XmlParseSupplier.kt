/*
 * Defers one of two static Kl calls on the given parser and references. Index 0 runs Kl.b, any
 * other index runs Kl.a, and invoke returns that call's result.
 */
package app.tasks2

import com.inmobi.media.Kl

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

class XmlParseSupplier(
    val parser: XmlPullParser,
    val adWidth: Kl,
    val adHeight: Ref.BooleanRef,
    val index: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (index) {
            0 -> Kl.b(parser, adWidth, adHeight)
            else -> Kl.a(parser, adWidth, adHeight)
        }
    }
}
