package exif

import java.io.InputStream

/**
 * Hands [delegate] to ExifInterface, reporting a large available() so ExifInterface reads the
 * stream instead of treating it as empty.
 */
class ExifInputStream(private val delegate: InputStream) : InputStream() {
    override fun read(): Int = delegate.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = delegate.read(b, off, len)

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = 1024 * 1024 * 1024

    override fun close() = delegate.close()
}
