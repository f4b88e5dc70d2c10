// Stand-in for the EBML variable-length integer reader of a relocated (shrinker-renamed) copy of
// ExoPlayer's Matroska extractor (ExoPlayer keeps its own package-private). Reads one varint; a call
// interrupted by an IOException resumes where it stopped.
package J4

import com.google.android.exoplayer2.extractor.ExtractorInput

class VarintReader {
    private val scratch = ByteArray(8)
    private var state = 0

    /** Byte length of the last varint read. */
    @JvmField var lastLength = 0

    /**
     * Returns the value, -1 at the end of input (when [allowEndOfInput]) or -2 when the varint is
     * longer than [maximumAllowedLength] bytes.
     */
    fun readUnsignedVarint(
        input: ExtractorInput,
        allowEndOfInput: Boolean,
        removeLengthMask: Boolean,
        maximumAllowedLength: Int,
    ): Long {
        if (state == 0) {
            if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
                return -1L
            }
            lastLength = varintLength(scratch[0].toInt() and 0xff)
            if (lastLength == -1) {
                throw IllegalStateException("No valid varint length mask found")
            }
            state = 1
        }
        if (lastLength > maximumAllowedLength) {
            state = 0
            return -2L
        }
        if (lastLength != 1) {
            input.readFully(scratch, 1, lastLength - 1)
        }
        state = 0
        var value = (scratch[0].toLong() and 0xff)
        if (removeLengthMask) {
            value = value and (1L shl (8 - lastLength)).dec()
        }
        for (i in 1 until lastLength) {
            value = (value shl 8) or (scratch[i].toLong() and 0xff)
        }
        return value
    }

    private fun varintLength(firstByte: Int): Int {
        for (i in 0 until 8) {
            if ((firstByte and (0x80 shr i)) != 0) {
                return i + 1
            }
        }
        return -1
    }
}
