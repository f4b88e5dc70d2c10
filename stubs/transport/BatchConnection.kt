// Stand-in for a relocated (shrinker-renamed) analytics upload connection: the open HTTP connection
// and the stream the event batch is written to.
package transport

import java.io.OutputStream
import java.net.HttpURLConnection

class BatchConnection(
    @JvmField val owner: Any?,
    @JvmField val connection: HttpURLConnection,
    @JvmField val outputStream: OutputStream,
)
