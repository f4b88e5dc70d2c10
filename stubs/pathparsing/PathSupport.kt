// Stand-in for okio's internal buffer-to-path parsing (not public in the served okio): reads the
// buffer's text and hands on to okio's public Path parsing.
package pathparsing

import okio.Buffer
import okio.Path
import okio.Path.Companion.toPath

object PathSupport {
    @JvmStatic
    fun toPath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
