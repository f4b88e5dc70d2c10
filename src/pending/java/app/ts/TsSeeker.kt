/*
 * Reuses three untyped fields for unrelated jobs, so the constructor that ran decides what they
 * hold. timestampSearchBytes is a status code, a value passed to readPcr, a SparseArray cursor or
 * a path depth. scrView and pesBuffer hold, in turn, the protocol and message, the timestamp
 * adjuster and scan buffer, the array and its source, or the element and index arrays. Each method
 * casts these fields for one kind only: getSeekPoints and onSeekFinished serve kind 1, lookup kind
 * 2, and getPath kind 3. toString switches on kind.
 */
package app.ts

import android.util.SparseArray
import app.dispatch3.PermissionSettingsNavigator
import extractor.ExtractorInput
import extractor.SeekMap
import extractor.SeekPoint
import java.io.IOException
import jsonpath.JsonPlaceholder
import kotlinx.serialization.descriptors.SerialDescriptor
import mediautil.ParsableByteArray
import mediautil.TimestampAdjuster
import mediautil.Util2
import okhttp3.Protocol
import serialkinds.ListKind

/**
 * Shared holder whose role depends on [kind]: 0 is an HTTP status line, 1 a transport stream
 * timestamp seeker, 2 a floor lookup over a [SparseArray], 3 a JSON path tracker.
 */
class TsSeeker : SeekMap {
    @JvmField val kind: Int
    @JvmField var timestampSearchBytes: Int = 0
    @JvmField var scrView: Any? = null
    @JvmField var pesBuffer: Any? = null

    /**
     * Kind 3 starts at depth 0 with both holders null. getPath needs scrView to be an array of
     * path elements and pesBuffer an IntArray of matching indices.
     */
    constructor() {
        kind = 3
    }

    constructor(protocol: Protocol, code: Int, message: String) {
        kind = 0
        scrView = protocol
        timestampSearchBytes = code
        pesBuffer = message
    }

    constructor(source: androidx.media3.common.text.a_2?) {
        kind = 2
        scrView = SparseArray<Any>()
        pesBuffer = source
        // -1 marks a cursor that lookup has not yet positioned; the first lookup resets it to 0.
        timestampSearchBytes = -1
    }

    constructor(timestampSearchBytes2: Int, scrTimestampAdjuster: TimestampAdjuster?) {
        kind = 1
        this.timestampSearchBytes = timestampSearchBytes2
        this.scrView = scrTimestampAdjuster
        this.pesBuffer = ParsableByteArray()
    }

    /** Returns the value stored under the greatest key not above [key], moving the cursor from its last position. */
    fun lookup(key: Int): Any? {
        if (timestampSearchBytes == -1) {
            timestampSearchBytes = 0
        }
        val values = scrView as SparseArray<*>
        // Steps back while the key is below the cursor's key, then forward while the next key is
        // still at or below it, so successive nearby keys take few steps. E.g. keys 0, 10, 20 with
        // cursor 0: key 15 ends on index 1 (key 10), and a later key 5 steps back to index 0. A
        // key below every stored key returns the first value.
        while (true) {
            val index = timestampSearchBytes
            if (index <= 0 || key >= values.keyAt(index)) {
                break
            }
            timestampSearchBytes--
        }
        while (timestampSearchBytes < values.size() - 1 && key >= values.keyAt(timestampSearchBytes + 1)) {
            timestampSearchBytes++
        }
        return values.valueAt(timestampSearchBytes)
    }

    fun getPath(): String {
        // Builds the path from entries 0 through timestampSearchBytes. E.g. a non-list descriptor
        // with index 1 followed by a list descriptor with index 3 gives "$.", then element.f(1),
        // then "[3]". A list index of -1, or a negative index on a non-list descriptor, adds
        // nothing.
        val builder = StringBuilder("\$")
        val depth = timestampSearchBytes + 1
        for (i in 0 until depth) {
            val element = (scrView as Array<*>)[i]
            if (element is SerialDescriptor) {
                if (element.kind == ListKind.INSTANCE) {
                    if ((pesBuffer as IntArray)[i] != -1) {
                        builder.append("[")
                        builder.append((pesBuffer as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val index = (pesBuffer as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(element.f(index))
                    }
                }
            } else if (element !== JsonPlaceholder.INSTANCE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    @Throws(IOException::class)
    override fun getSeekPoints(input: ExtractorInput, timeUs: Long): SeekPoint {
        val inputPosition = input.position
        // Peeks at most 112800 bytes from the current position without consuming input, and fewer
        // near the end of the stream.
        val bytesToSearch = Math.min(112800L, input.length - inputPosition).toInt()
        val buffer = pesBuffer as ParsableByteArray
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        val limit = buffer.limit
        var lastValidPacketOffset = -1L
        var lastStartOffset = -1L
        var lastValidPtsUs = -9223372036854775807L
        // Scans 188-byte packets. If a sync byte sits too close to the window's end to hold a full
        // packet, the scan stops.
        while (buffer.bytesLeft() >= 188) {
            val data = buffer.data
            var packetStart = buffer.position
            // 71 is the transport stream sync byte (0x47)
            while (packetStart < limit && data[packetStart] != 71.toByte()) {
                packetStart++
            }
            val packetEnd = packetStart + 188
            if (packetEnd > limit) {
                break
            }
            // The unset-time sentinel from readPcr means this packet carried no usable timestamp,
            // so the packet is only stepped over.
            val pts = PermissionSettingsNavigator.readPcr(buffer, packetStart, timestampSearchBytes)
            if (pts != -9223372036854775807L) {
                val timeUs2 = (scrView as TimestampAdjuster).adjustTimestamp(pts)
                // If the first timestamp found is already past the target, the result is type -1
                // with that timestamp at the window start. A later one past the target gives type
                // 0 at the previous timestamp packet.
                if (timeUs2 > timeUs) {
                    return if (lastValidPtsUs == -9223372036854775807L) {
                        SeekPoint(-1, timeUs2, inputPosition)
                    } else {
                        SeekPoint(0, -9223372036854775807L, inputPosition + lastStartOffset)
                    }
                }
                // A timestamp within 100000 below the target counts as a hit. E.g. target 5000000:
                // 4850000 at offset 0 is recorded, and 4950000 at offset 188 reaches 5050000, so
                // inputPosition + 188 is returned.
                if (100000L + timeUs2 > timeUs) {
                    return SeekPoint(0, -9223372036854775807L, inputPosition + packetStart)
                }
                lastStartOffset = packetStart.toLong()
                lastValidPtsUs = timeUs2
            }
            buffer.setPosition(packetEnd)
            lastValidPacketOffset = packetEnd.toLong()
        }
        // If every timestamp lay well before the target, the result is type -2 with the last
        // timestamp at the end of the last full packet. With no timestamp at all, the result is
        // NOT_FOUND.
        if (lastValidPtsUs != -9223372036854775807L) {
            return SeekPoint(-2, lastValidPtsUs, inputPosition + lastValidPacketOffset)
        }
        return SeekPoint.NOT_FOUND
    }

    override fun onSeekFinished() {
        // Replaces the scan buffer's contents with the shared empty array, dropping the peeked
        // bytes; only kind 1 holds a ParsableByteArray here.
        val empty = Util2.emptyBytes
        val buffer = pesBuffer as ParsableByteArray
        buffer.reset(empty, empty.size)
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val builder = StringBuilder()
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1, e.g. HTTP_2 with 200 and
                // "OK" gives "HTTP/1.1 200 OK".
                if (scrView as Protocol === Protocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                builder.append(' ').append(timestampSearchBytes).append(' ').append(pesBuffer as String).toString()
            }
            3 -> getPath()
            else -> super.toString()
        }
    }
}
