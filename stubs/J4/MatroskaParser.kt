// Stand-in for the state of a relocated (shrinker-renamed) copy of ExoPlayer's Matroska extractor,
// whose fields ExoPlayer keeps private: what the element handlers of app.adapter2.MultiRoleAdapter
// (startElement, integerElement, binaryElement) read and write, and the helpers they call, which
// hand the samples to the real ExoPlayer TrackOutput.
package J4

import android.util.SparseArray
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.util.LongArray
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Util

class MatroskaParser(@JvmField val seekForCuesEnabled: Boolean = true) {
    @JvmField val tracks = SparseArray<TrackState>()
    @JvmField val scratch = ParsableByteArray(4)
    @JvmField val varintReader = VarintReader()
    @JvmField val blockAdditionalData = ParsableByteArray()
    @JvmField val seekEntryIdBytes = ParsableByteArray(4)

    lateinit var extractorOutput: ExtractorOutput

    private var track: TrackState? = null
    var currentTrack: TrackState
        get() = track!!
        set(value) {
            track = value
        }

    private var cueTimes: LongArray? = null
    private var cuePositions: LongArray? = null
    var cueTimesUs: LongArray
        get() = cueTimes!!
        set(value) {
            cueTimes = value
        }
    var cueClusterPositions: LongArray
        get() = cuePositions!!
        set(value) {
            cuePositions = value
        }

    @JvmField var timecodeScale = 1000000L
    @JvmField var durationUs = -9223372036854775807L
    @JvmField var segmentContentPosition = -1L
    @JvmField var segmentContentSize = -1L
    @JvmField var cuesContentPosition = -1L
    @JvmField var seekForCues = false
    @JvmField var sentSeekMap = false
    @JvmField var seekEntryId = -1
    @JvmField var seekEntryPosition = -1L
    @JvmField var seenClusterPositionForCurrentCuePoint = false
    @JvmField var clusterTimecodeUs = -9223372036854775807L

    @JvmField var blockState = 0
    @JvmField var blockTimeUs = 0L
    @JvmField var blockDurationUs = -9223372036854775807L
    @JvmField var blockSampleIndex = 0
    @JvmField var blockSampleCount = 0
    @JvmField var blockSampleSizes = IntArray(1)
    @JvmField var blockTrackNumber = 0
    @JvmField var blockTrackNumberLength = 0
    @JvmField var blockFlags = 0
    @JvmField var blockAdditionalId = 0
    @JvmField var blockHasReferenceBlock = false
    @JvmField var blockGroupDiscardPaddingNs = 0L

    fun scaleTimecodeToUs(unscaledTimecode: Long): Long {
        if (timecodeScale == -9223372036854775807L) {
            throw ParserException.createForMalformedContainer("Can't scale timecode prior to timecodeScale being set.", null)
        }
        return Util.scaleLargeTimestamp(unscaledTimecode, timecodeScale, 1000)
    }

    fun assertInTrackEntry(id: Int) {
        if (track == null) {
            throw ParserException.createForMalformedContainer("Element $id must be in a TrackEntry", null)
        }
    }

    fun assertInCues(id: Int) {
        if (cueTimes == null || cuePositions == null) {
            throw ParserException.createForMalformedContainer("Element $id must be in a Cues", null)
        }
    }

    /** Makes the first [requiredLength] bytes of [scratch] hold the block header read so far. */
    fun readScratch(input: ExtractorInput, requiredLength: Int) {
        if (scratch.limit() >= requiredLength) {
            return
        }
        if (scratch.capacity() < requiredLength) {
            scratch.ensureCapacity(Math.max(scratch.capacity() * 2, requiredLength))
        }
        input.readFully(scratch.data, scratch.limit(), requiredLength - scratch.limit())
        scratch.setLimit(requiredLength)
    }

    /** Copies one sample of [size] bytes from [input] to the track's output; returns its size. */
    fun writeSampleData(input: ExtractorInput, track: TrackState, size: Int, isBlockGroup: Boolean): Int {
        // Unlike ExoPlayer's MatroskaExtractor, this stub ignores isBlockGroup and copies only the
        // raw bytes. It applies no encryption signalling, lacing, header stripping or NAL length
        // rewriting.
        val output = track.output!!
        var written = 0
        while (written < size) {
            written += output.sampleData(input, size - written, false)
        }
        return size
    }

    fun commitSampleToOutput(track: TrackState, timeUs: Long, flags: Int, size: Int, offset: Int) {
        // Goes straight to sampleMetadata. ExoPlayer's version also handles subtitle samples and
        // block additional data before committing.
        track.output!!.sampleMetadata(timeUs, flags, size, offset, track.cryptoData)
    }
}
