/*
 * Wraps a raw okio Source in a BufferedSource for buffered reads.
 */
package bufferutil

import okio.BufferedSource
import okio.Source
import okio.buffer

object BufferUtils {
    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
