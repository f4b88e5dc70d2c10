/*
 * Adapts an okio BufferedSource to java.io.InputStream: each read, available and close call goes
 * to the source's own input stream.
 */
package buffer

import java.io.InputStream
import okio.BufferedSource

/** An InputStream over [source]. */
class SourceInputStream(private val source: BufferedSource, val kind: Int) : InputStream() {
    private val stream = source.inputStream()

    /**
     * Returns -1 once the source is exhausted.
     */
    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun available(): Int = stream.available()

    override fun close() = stream.close()
}
