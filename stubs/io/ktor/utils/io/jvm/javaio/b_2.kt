// Stand-in for Ktor's input-stream channel under its shrinker name (Ktor is not in the build): a byte
// channel that reads its source's stream.
package io.ktor.utils.io.jvm.javaio

import io.ktor.utils.io.l_2
import source.InputStreamSource
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

class b_2(private val source: InputStreamSource, private val context: CoroutineContext) : l_2() {
    override fun stream(): InputStream = source.stream
}
