// Stand-in for DivKit's evaluable expression (DivKit is stood in for here): the raw expression text.
package com.yandex.div.evaluable

abstract class Evaluable(@JvmField val rawExpr: String)
