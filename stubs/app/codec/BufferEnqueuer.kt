// Stand-in for a relocated (shrinker-renamed) copy of the video player's asynchronous codec input
// queue (package-private in ExoPlayer): the codec, the first error seen, the signal opened when the
// queue is flushed, and the shared pool of entries and lock for secure queueing.
package app.codec

import android.media.MediaCodec
import com.google.android.exoplayer2.util.ConditionVariable
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

class BufferEnqueuer(@JvmField val codec: MediaCodec) {
    @JvmField
    val error = AtomicReference<RuntimeException?>()

    @JvmField
    val signaller = ConditionVariable()

    companion object {
        @JvmField
        val POOL = ArrayDeque<BufferEntry>()

        @JvmField
        val LOCK = Any()
    }
}
