/*
 * MediaHelper implements many unrelated callback and factory interfaces at once. Most overrides
 * return a fixed value, do nothing or throw UnsupportedOperationException. The mode set at
 * construction affects only createService, which picks between a standalone and a context-bound
 * service. The companion holds standalone helpers: a byte-level binary search over a sorted
 * newline-separated entry list, a parser that sorts JSON permission entries by status, and a test
 * of a path name against ".class".
 */
package app.media2

import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import extractor.UnseekableSeekMap

import app.database.ScanDao

import app.tracking.TrackingListener

import buffer.Path2

import listener.ComponentListener

import factory.ComponentFactory

import holder.ContextHolder

import token.TokenSource

import cache.CacheValue
import cache.CacheKeyProvider

import v4.DataSinkFactory

import metadata.MediaMetadataProvider

import stream.StreamHandler

import data.DataHolder

import services.ContextBoundService
import services.ServiceDependency
import services.StandaloneService

import com.facebook.e_2

import com.explorestack.protobuf.D1_2

import com.singular.sdk.internal.g_2

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor

import androidx.fragment.app.FragmentManager

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.TreeMap

import kotlin.text.w_2

import org.json.JSONException
import org.json.JSONObject

class MediaHelper(
    val mode: Int,
) : ExtractorOutput, TrackingListener, TokenSource, ComponentListener, ComponentFactory,
    D1_2, e_2, StreamHandler, CacheKeyProvider, DataSinkFactory, MediaMetadataProvider {
    companion object {

        /**
         * Binary search over newline-separated entries in [labels] for the entry equal to the
         * labels of [domainLabels] starting at [labelIndex], joined with dots.
         */
        @JvmStatic
        fun binarySearch(labels: ByteArray, domainLabels: Array<ByteArray>, labelIndex: Int): String? {
            // low and high are byte offsets into labels, not entry numbers. The entries must be
            // sorted bytewise and each must end in a newline, the last one included, because the
            // scan for end stops only at '\n'.
            var low = 0
            var high = labels.size
            while (low < high) {
                // Step back to the start of the line that contains the midpoint.
                var mid = (low + high) / 2
                // mid drops to -1 when the midpoint lies in the first entry, so start becomes 0.
                while (mid > -1 && labels[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                // end begins one past start, so every entry is assumed to be at least one byte
                // long.
                var end = start + 1
                while (labels[end] != '\n'.code.toByte()) {
                    end++
                }
                val length = end - start

                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var byteIndex = 0
                var compareResult: Int
                // Walks the domain's bytes against the entry, feeding a '.' between consecutive
                // labels.
                while (true) {
                    val domainByte: Int
                    if (expectDot) {
                        domainByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff compares bytes as 0 to 255, so non-ASCII bytes sort
                        // after ASCII as they do in the list.
                        domainByte = domainLabels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    compareResult = domainByte - (labels[start + byteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    byteIndex++
                    labelByteIndex++
                    if (byteIndex == length) {
                        // The entry ran out while every byte matched so far.
                        break
                    }
                    // The current label is used up; if it was the last one, the domain ran out
                    // first.
                    if (domainLabels[currentLabel].size == labelByteIndex) {
                        if (currentLabel == domainLabels.size - 1) {
                            break
                        }
                        currentLabel++
                        expectDot = true
                        // Setting -1 lets the increment after the dot comparison land on 0, the
                        // first byte of the next label.
                        labelByteIndex = -1
                    }
                }

                // The upper bound moves to this entry's leading newline, and the lower bound moves
                // past its trailing one.
                if (compareResult < 0) {
                    high = mid
                } else if (compareResult > 0) {
                    low = end + 1
                } else {
                    // When one side is a prefix of the other, the remaining lengths decide the
                    // order. For example, domain "co" against entry "com" leaves 0 against 1, so
                    // the domain sorts first and the search moves lower.
                    val lineBytesLeft = length - byteIndex
                    var domainBytesLeft = domainLabels[currentLabel].size - labelByteIndex
                    for (i in currentLabel + 1 until domainLabels.size) {
                        domainBytesLeft += domainLabels[i].size
                    }
                    if (domainBytesLeft < lineBytesLeft) {
                        high = mid
                    } else if (domainBytesLeft > lineBytesLeft) {
                        low = end + 1
                    } else {
                        return String(labels, start, length, StandardCharsets.UTF_8)
                    }
                }
            }
            // No entry matched.
            return null
        }

        /** Splits the "permissions" data into granted, declined and expired permission names. */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePermissions(json: JSONObject): ContextHolder {
            // org.json's getJSONObject and getJSONArray throw JSONException when "permissions" or
            // "data" is missing.
            val data = json.getJSONObject("permissions").getJSONArray("data")
            val granted = ArrayList<String>()
            val declined = ArrayList<String>()
            val expired = ArrayList<String>()
            for (index in 0 until data.length()) {
                val entry = data.optJSONObject(index)
                val permission = entry.optString("permission")
                // Entries with an empty name or named "installed" are skipped. Statuses other than
                // the three listed are ignored.
                if (permission.isNotEmpty() && permission != "installed") {
                    when (entry.optString("status")) {
                        "granted" -> granted.add(permission)
                        "declined" -> declined.add(permission)
                        "expired" -> expired.add(permission)
                    }
                }
            }
            // The lists are stored as first, second and third in granted, declined and expired
            // order.
            val holder = ContextHolder(19, false)
            holder.first = granted
            holder.second = declined
            holder.third = expired
            return holder
        }

        @JvmStatic
        fun isNotClassFile(path: Path2): Boolean {
            return !w_2.n(path.name(), ".class", true)
        }
    }

    override fun onComplete(value: DataHolder, holder: ContextHolder) {}

    override fun getDurationUs(input: ExtractorInput): Long {
        return -1L
    }

    override fun c(): String {
        return "ig_refresh_token"
    }

    override fun createSeekMap(): SeekMap {
        return UnseekableSeekMap(-9223372036854775807L)
    }

    /**
     * Only status 200 counts as success, so 201 or 204 returns false.
     */
    override fun isSuccessful(response: g_2, requestCode: Int, error: String): Boolean {
        if (requestCode == HttpURLConnection.HTTP_OK) {
            return true
        }
        return false
    }

    override fun e(): String {
        return "refresh_access_token"
    }

    /**
     * This object cannot act as a track sink: endTracks, setSeekMap and track all throw.
     */
    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun setSeekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    override fun getCacheFile(value: DataHolder): File? {
        return null
    }

    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * The object must be a ParcelFileDescriptor, or the cast throws. This method does not close
     * the descriptor.
     */
    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, o: Any) {
        extractor.setDataSource((o as ParcelFileDescriptor).getFileDescriptor())
    }

    override fun setMetadataSource(retriever: MediaMetadataRetriever, o: Any) {
        retriever.setDataSource((o as ParcelFileDescriptor).getFileDescriptor())
    }

    /**
     * Mode 11 still asks the container for ServiceDependency before building the standalone
     * service, so a failing lookup fails that path too. Every other mode, including the 25 set by
     * the secondary constructor, needs a Context from the container.
     */
    override fun createService(container: ScanDao): Any = when (mode) {
        11 -> {
            container.get(ServiceDependency::class.java)
            StandaloneService()
        }
        else -> ContextBoundService(container.get(Context::class.java) as Context)
    }

    override fun startSeek(position: Long) {

    }

    override fun track(trackId: Int, trackType: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    /**
     * Each call returns a new, empty TreeMap. Its keys need a natural order, or TreeMap throws
     * ClassCastException on insertion.
     */
    override fun createMap(): Any = TreeMap<Any, Any>()

    /**
     * Both arguments are ignored, and the instance always gets mode 25.
     */
    constructor(
        cacheValue: CacheValue,
        manager: FragmentManager,
    ) : this(25)
}
