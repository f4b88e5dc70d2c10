// Stand-in for DivKit's parsing context (DivKit is stood in for here): where parse errors go.
package com.yandex.div.serialization

import com.yandex.div.json.ParsingErrorLogger

class ParsingContext(@JvmField val logger: ParsingErrorLogger)
