// Stand-in for a Matroska track entry of a relocated (shrinker-renamed) copy of ExoPlayer's Matroska
// extractor; ExoPlayer keeps its own Track class package-private. The fields the element handlers of
// app.adapter2.MultiRoleAdapter read and write.
package J4

import com.google.android.exoplayer2.extractor.TrackOutput

/**
 * Holds one Matroska track's parsed values as plain mutable fields. Unlike ExoPlayer's Track,
 * which also builds the track's Format and hands it to its output in initializeOutput, this stub
 * has no methods.
 */
class TrackState {
    @JvmField var output: TrackOutput? = null
    @JvmField var codecId: String? = null
    @JvmField var number = 0
    @JvmField var type = 0
    @JvmField var defaultSampleDurationNs = 0
    @JvmField var maxBlockAdditionId = 0
    @JvmField var blockAddIdType = 0
    @JvmField var dolbyVisionConfigBytes: ByteArray? = null
    @JvmField var sampleStrippedBytes: ByteArray? = null
    @JvmField var cryptoData: TrackOutput.CryptoData? = null
    @JvmField var codecPrivate: ByteArray? = null
    @JvmField var hasContentEncryption = false
    @JvmField var flagDefault = true
    @JvmField var flagForced = false
    @JvmField var width = -1
    @JvmField var height = -1
    @JvmField var displayWidth = -1
    @JvmField var displayHeight = -1
    @JvmField var displayUnit = 0
    @JvmField var projectionType = -1
    @JvmField var projectionPoseYaw = 0.0f
    @JvmField var projectionPosePitch = 0.0f
    @JvmField var projectionPoseRoll = 0.0f
    @JvmField var projectionData: ByteArray? = null
    @JvmField var stereoMode = -1
    @JvmField var hasColorInfo = false
    @JvmField var colorSpace = -1
    @JvmField var colorTransfer = -1
    @JvmField var colorRange = -1
    @JvmField var maxContentLuminance = 1000
    @JvmField var maxFrameAverageLuminance = 200
    @JvmField var primaryRChromaticityX = -1.0f
    @JvmField var primaryRChromaticityY = -1.0f
    @JvmField var primaryGChromaticityX = -1.0f
    @JvmField var primaryGChromaticityY = -1.0f
    @JvmField var primaryBChromaticityX = -1.0f
    @JvmField var primaryBChromaticityY = -1.0f
    @JvmField var whitePointChromaticityX = -1.0f
    @JvmField var whitePointChromaticityY = -1.0f
    @JvmField var maxMasteringLuminance = -1.0f
    @JvmField var minMasteringLuminance = -1.0f
    @JvmField var channelCount = 1
    @JvmField var audioBitDepth = -1
    @JvmField var sampleRate = 8000
    @JvmField var codecDelayNs = 0L
    @JvmField var seekPreRollNs = 0L
    @JvmField var language: String? = "eng"
}
