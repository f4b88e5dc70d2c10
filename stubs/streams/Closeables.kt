// Stand-in for a relocated (shrinker-renamed) helper that closes a stream and ignores its failure.
package streams

import java.io.Closeable

object Closeables {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Ignored.
        }
    }
}
