// Stand-in for a relocated (shrinker-renamed) holder of a pooled byte buffer.
package buffers

import java.nio.ByteBuffer

class ByteBufferHolder(@JvmField val buffer: ByteBuffer)
