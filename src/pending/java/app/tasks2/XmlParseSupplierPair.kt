/*
 * Defers a four-argument Kl.a call whose argument order depends on which constructor ran. The two
 * constructors differ only in the order of their second and third parameters. Each records an
 * index so that invoke passes the Kl and the first BooleanRef in the matching order: index 0 puts
 * the BooleanRef second, and index 1 puts the Kl second.
 */
package app.tasks2

import com.inmobi.media.Kl

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

class XmlParseSupplierPair : Function0<Any?> {
    val index: Int
    val parser: XmlPullParser
    val adWidth: Kl
    val adHeight: Ref.BooleanRef
    val secondFlag: Ref.BooleanRef

    constructor(parser: XmlPullParser, adWidth: Kl, adHeight: Ref.BooleanRef, secondFlag: Ref.BooleanRef) {
        index = 1
        this.parser = parser
        this.adWidth = adWidth
        this.adHeight = adHeight
        this.secondFlag = secondFlag
    }

    constructor(parser: XmlPullParser, adHeight: Ref.BooleanRef, adWidth: Kl, secondFlag: Ref.BooleanRef) {
        index = 0
        this.parser = parser
        this.adHeight = adHeight
        this.adWidth = adWidth
        this.secondFlag = secondFlag
    }

    override operator fun invoke(): Any? {
        return when (index) {
            0 -> Kl.a(parser, adHeight, adWidth, secondFlag)
            else -> Kl.a(parser, adWidth, adHeight, secondFlag)
        }
    }
}
