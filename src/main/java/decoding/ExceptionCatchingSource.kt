package decoding

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Reads through [delegate] and keeps the first read failure, because BitmapFactory swallows it
 * and only returns null.
 */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null
        private set

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        exception = e
        throw e
    }
}
