package render

import android.media.MediaCodecInfo

/** The device's media codecs, as a renderer looks them up. */
interface RenderListener {
    fun getCodecCount(): Int

    fun getCodecInfoAt(p0: Int): MediaCodecInfo

    fun secureDecodersExplicit(): Boolean

    fun isFeatureSupported(p0: String?, p1: String?, p2: MediaCodecInfo.CodecCapabilities?): Boolean

    fun isCodecSupported(p0: String, p1: MediaCodecInfo.CodecCapabilities?): Boolean
}
