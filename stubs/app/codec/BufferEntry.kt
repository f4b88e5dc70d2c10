// Stand-in for a relocated (shrinker-renamed) copy of the video player's queued codec input
// (package-private in ExoPlayer): one input buffer's index, size, crypto data, time and flags.
package app.codec

import android.media.MediaCodec

class BufferEntry {
    @JvmField var index = 0
    @JvmField var offset = 0
    @JvmField var size = 0
    @JvmField val cryptoInfo = MediaCodec.CryptoInfo()
    @JvmField var presentationTimeUs = 0L
    @JvmField var flags = 0
}
