/*
 * Packs several roles into one class, chosen at construction and recorded in mode, all sharing the
 * untyped data slot and the integer position. The roles are a Bitmap-to-bytes transcoder, a
 * growable long list, a MediaCodecList codec provider, a char-array JSON writer, a weak-reference
 * bitmap cache keyed by Key, and a scratch buffer for peeking variable-length integers. Each
 * method casts data to the type its role stores, so a method called outside its role throws
 * ClassCastException. In the cache role, get2, onEntryRemoved and incrementModCount share position
 * as an operation counter that triggers gc, and trimMemory can trigger it too.
 */
package buffers

import extractor.ExtractorInput
import window.WindowListener
import app.memory.BitmapReferenceCache
import app.memory.CacheValue
import app.memory.MemoryEntry
import coil.memory.MemoryCache.Key
import dialog.DialogKeyListener
import parcel.ParcelCreator
import resource.BytesResource
import bytes.ParsableByteArray
import codec.CodecInfoProvider
import json.JsonEscapes
import json.JsonSink
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class BitmapBuffer : WindowListener, CodecInfoProvider, JsonSink, BitmapReferenceCache {
    /**
     * Compresses with the format in data and the quality in position (JPEG and 100 from the mode 6
     * constructor) before recycling the resource, then wraps the bytes in a new BytesResource.
     */
    override fun transcode(resource: ParcelCreator, options: DialogKeyListener): ParcelCreator {
        val outStream = ByteArrayOutputStream()
        val bitmap = resource.get() as Bitmap
        bitmap.compress(data as Bitmap.CompressFormat, position, outStream)
        resource.recycle()
        return BytesResource(outStream.toByteArray())
    }

    // Selects which role this instance plays.
    @JvmField
    val mode: Int

    // Role-specific storage: compress format, char buffer, long array, cache map, codec infos or scratch bytes.
    @JvmField
    var data: Any? = null

    // Role-specific counter: quality, write position, size, operation count, codec kind or bytes peeked.
    @JvmField
    var position = 0

    /**
     * Doubles the array when position reaches its length; with the initial 32 slots, the 33rd
     * append copies into 64. position is the element count that getLong checks against.
     */
    fun appendLong(value: Long) {
        val size = position
        val span = data as LongArray
        if (size == span.size) {
            data = span.copyOf(size * 2)
        }
        (data as LongArray)[position++] = value
    }

    override fun isFeatureSupported(
        name: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return capabilities.isFeatureSupported(name)
    }

    override fun isFeatureRequired(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(name)
    }

    override fun secureDecodersExplicit(): Boolean {
        return true
    }

    /**
     * Returns the first entry whose bitmap is still reachable, which is the largest live one
     * because onEntryRemoved keeps lists ordered largest first. A missing key returns null before
     * the counter is touched.
     */
    @Synchronized
    override fun get2(key: Key): CacheValue? {
        var found: CacheValue? = null
        var hasGarbage = false

        @Suppress("UNCHECKED_CAST")
        val list = (data as LinkedHashMap<Key, ArrayList<MemoryEntry>>)[key] ?: return null
        val n = list.size
        for (i in 0 until n) {
            val reference = list[i].ref.get()
            val value = reference?.let { CacheValue(it, list[i].extras) }
            if (value != null) {
                found = value
                break
            }
        }
        // The test uses the value before the increment, so counting up from 0, the call that sees
        // 10 runs gc, which resets the counter to 0.
        if (position++ >= 10) {
            hasGarbage = true
        }
        if (hasGarbage) gc()
        return found
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCodecCount(): Int {
        // Builds the codec array on first use and caches it in data. position is passed as the
        // list kind: 0 is MediaCodecList.REGULAR_CODECS and 1 is ALL_CODECS.
        data ?: run { data = MediaCodecList(position).codecInfos }
        return (data as Array<MediaCodecInfo>).size
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        // Uses the same lazy setup as getCodecCount, so either may be called first.
        data ?: run { data = MediaCodecList(position).codecInfos }
        return (data as Array<MediaCodecInfo>)[index]
    }

    @Synchronized
    fun incrementModCount() {
        position++
    }

    override fun append2(c: Char) {
        // Reserves space first, because ensureCapacity may replace data with a larger array.
        ensureCapacity(this.position, 1)
        (data as CharArray)[this.position++] = c
    }

    @Synchronized
    override fun onEntryRemoved(key: Key, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        @Suppress("UNCHECKED_CAST")
        val cache = data as LinkedHashMap<Key, ArrayList<MemoryEntry>>
        var list = cache[key]
        if (list == null) {
            list = ArrayList()
            cache[key] = list
        }
        // The entry holds the bitmap only through a weak reference; its identity hash plus
        // reference identity detect the same bitmap again.
        val extra = MemoryEntry(System.identityHashCode(bitmap), WeakReference(bitmap), extras, size)
        val n = list.size
        var i = 0
        // Entries stay sorted by size, largest first; an entry for the same bitmap is replaced.
        while (i < n) {
            // Example: with sizes [300, 100], a new 200 skips index 0, stops at index 1 and is
            // inserted there, giving [300, 200, 100]; a new 50 passes every entry and is appended
            // after the loop.
            if (size < list[i].size) {
                i++
                continue
            }
            // Only the first entry whose size is not larger than size is checked for the same
            // bitmap.
            if (list[i].hash == extra.hash && list[i].ref.get() === bitmap) {
                list[i] = extra
            } else {
                list.add(i, extra)
            }
            break
        }
        if (i == n) list.add(extra)
        if (position++ >= 10) {
            gc()
        }
    }

    /**
     * Leaves data null and position 0; the codec methods fill data lazily on first use.
     */
    constructor(mode: Int, secure: Boolean) {
        this.mode = mode
    }

    constructor(value: Int) {
        mode = value
        // Any mode not listed, including 1 and 4, gets an 8-byte ParsableByteArray as the scratch
        // that readVarint uses.
        when (value) {
            3 -> position = 0

            5 -> data = LongArray(32)

            6 -> {
                data = Bitmap.CompressFormat.JPEG
                position = 100
            }
            7 -> data = CharArray(0)
            8 -> data = LinkedHashMap<Key, ArrayList<MemoryEntry>>()
            else -> data = ParsableByteArray(8)
        }
    }

    constructor(data: ByteArray, position: Int) {
        mode = 4
        this.data = data
        this.position = position
    }

    // Either flag selects the list of all codecs instead of the regular ones.
    constructor(secure: Boolean, allCodecs: Boolean) {
        mode = 1
        position = if (!secure && !allCodecs) 0 else 1
    }

    @Synchronized
    override fun trimMemory(i: Int) {
        // Clean up on every trim level from 10 upwards, except 20.
        if (i >= 10 && i != 20) {
            // gc also resets the shared operation counter.
            gc()
        }
    }

    /**
     * position is the write index; an empty string returns before the buffer is touched.
     */
    override fun writeRaw(s: String) {
        val length = s.length
        if (length == 0) return
        this.ensureCapacity(this.position, length)
        s.toCharArray(data as CharArray, this.position)
        position += length
    }

    override fun writeLong(l: Long) {
        writeRaw(l.toString())
    }

    override fun writeEscapedString(string: String) {
        val length = string.length
        // Reserves room for the string plus both quotes, so the fast path can write the closing
        // quote at len without another check.
        ensureCapacity(position, length + 2)
        val b = data as CharArray
        var pos = position
        b[pos++] = '"'
        // On the fast path, the whole string is copied after the opening quote and then scanned.
        // Only chars whose code falls inside the marker table and has a nonzero marker trigger
        // escaping.
        string.toCharArray(b, pos)
        val len = (pos + length)
        for (start in pos until len) {
            val first = b[start]
            if (first.code < JsonEscapes.markers.size && JsonEscapes.markers[first.code] != 0.toByte()) {
                // Slow path: rewrite the rest of the string with escapes.
                var out = start
                // Restarts at the string index of the first marked char and overwrites the buffer
                // from there, keeping the prefix already copied.
                internalEscapeLoop@ for (i in start
                    - pos until string.length) {
                    // Space is reserved for every char, and the loop re-reads data instead of
                    // using b, which may be the old array after growth.
                    ensureCapacity(out, 2)
                    val c = string[i]
                    if (c.code < JsonEscapes.markers.size) {
                        val esc = JsonEscapes.markers[c.code]
                        if (esc != 0.toByte()) {
                            // Marker 1 takes the replacement text from JsonEscapes.strings; any
                            // other nonzero marker is the char written after a backslash.
                            if (esc == 1.toByte()) {
                                val t = JsonEscapes.strings[c.code]!!
                                ensureCapacity(out, t.length)
                                t.toCharArray(data as CharArray, out)
                                out += t.length
                                position = out
                                continue@internalEscapeLoop
                            }
                            val buffer = data as CharArray
                            buffer[out] = '\\'
                            buffer[out + 1] = esc.toInt().toChar()
                            out += 2
                            position = out
                            continue@internalEscapeLoop
                        }
                    }
                    (data as CharArray)[out++] = c
                }
                ensureCapacity(out, 1)
                (data as CharArray)[out] = '"'
                position = out + 1
                return
            }
        }
        b[len] = '"'
        position = len + 1
    }

    /**
     * Removes a key outright when its list is empty or holds one cleared entry; longer lists only
     * drop their cleared entries.
     */
    fun gc() {
        this.position = 0

        @Suppress("UNCHECKED_CAST")
        val map = data as LinkedHashMap<Key, ArrayList<MemoryEntry>>
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val list = entry.value
            if (list.size == 1 || list.isEmpty()) {
                val reference = list.firstOrNull()
                val referent = reference?.ref?.get()
                if (referent == null) iterator.remove()

            } else {
                var offset = 0
                for (i in 0 until list.size) {
                    // offset counts removals so that j follows the shifted indices. For [A
                    // cleared, B, C cleared], i=0 removes A, i=1 checks B at j=0, and i=2 removes
                    // C at j=1, leaving [B].
                    val j = i - offset
                    if (list[j].ref.get() == null) {
                        list.removeAt(j)
                        offset++
                    }
                }
                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    fun ensureCapacity(start: Int, count: Int) {
        val requiredCapacity = start + count
        val b = data as CharArray
        // Grows when start + count reaches the length, so one slot always stays free; the new
        // length is max(start * 2, start + count). Example: length 16, start 10, count 8 needs 18
        // and grows to 20.
        if (requiredCapacity >= b.size) {
            var newCapacity = start * 2
            if (requiredCapacity >= newCapacity) newCapacity = requiredCapacity
            data = b.copyOf(newCapacity)
        }
    }

    override fun toString(): String {
        when (mode) {
            7 -> {
                // In the JSON writer role, returns only the chars written so far, up to position.
                val t = String(data as CharArray, 0, position)
                return t
            }
        }
        return super.toString()
    }

    fun getLong(index: Int): Long {
        // Checks bounds against the appended count rather than the array length, so spare slots
        // are rejected.
        if (index in 0..<position) {
            val t = (data as LongArray)[index]
            return t
        } else throw IndexOutOfBoundsException("Invalid index $index, size is ${position}")

    }

    /**
     * Peeks an varint from `input`, returning the read value.
     *
     * @param input the [ExtractorInput] from which to read.
     * @return The read varint, or [Long.MIN_VALUE] if the first byte is zero.
     * @throws IOException If an error occurs reading from the input.
     */
    @Throws(IOException::class)
    fun readVarint(input: ExtractorInput): Long {
        val scratch = data as ParsableByteArray
        input.peekFully(scratch.data, 0, 1, false)
        val firstByte = scratch.data[0].toInt() and 0xFF
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        // The number of leading zeros in firstByte is the number of bytes that follow it.
        var vintMask = 0x80
        var extraBytes = 0
        // Example: first byte 0x41 (0100 0001) stops with vintMask 0x40 and extraBytes 1. Masking
        // leaves 0x01, and a following byte 0x02 gives 0x0102, which is 258.
        while ((firstByte and vintMask) == 0) {
            vintMask = vintMask shr 1
            extraBytes++
        }
        // Mask the marker bit out of the first byte.
        var vint = firstByte and vintMask.inv()
        // A nonzero first byte allows at most 7 following bytes, which fit after it in the 8-byte
        // scratch.
        input.peekFully(scratch.data, 1, extraBytes, false)
        for (i in 1..extraBytes) {
            vint = (vint shl 8) + (scratch.data[i].toInt() and 0xFF)
        }
        // Nothing is consumed from input; position adds up the bytes peeked across calls.
        position += extraBytes + 1
        return vint.toLong()
    }
}
