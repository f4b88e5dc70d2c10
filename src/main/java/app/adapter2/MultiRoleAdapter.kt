/*
 * Bundles many unrelated roles into one class. The integer kind and the single target field decide
 * what each call does. Each constructor fixes kind and fills target with what that role needs,
 * such as a set, a header buffer, a latch, an immutable attribute map, a billing service, a type
 * or key bytes. Callbacks cast target to the type they expect, and a few also branch on kind, so
 * calling a method of another role fails at the cast. The Matroska methods share one parser held
 * in target, and its block state carries a block through its stages, while every billing method
 * needs the billing constructor to have set target first.
 */
package app.adapter2

import A6.BillingServiceBase
import B1.DefaultTransition
import B1.EmptyTransition
import B1.Transition
import B1.TransitionFactory
import B5.SheetDialog
import B5.WindowInsetsHandler
import com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher as EventData
import com.google.android.exoplayer2.extractor.TrackOutput.CryptoData
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.SeekMap.Unseekable as UnseekableSeekMap
import Fa.LoadTask
import Fa.WorkerRunnable
import com.google.android.exoplayer2.util.LongArray as LongArrayList
import J4.MatroskaParser
import J4.TrackState
import com.google.crypto.tink.util.Bytes as KeyCodec
import app.callbacks.AdLoadListener
import Ua.AdUnit
import com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import Wa.ConcurrentMapOwner
import X5.InsetsView
import com.google.gson.internal.ObjectConstructor
import Ya.ActivityHelper
import Ya.AdSource
import android.app.Activity
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import c1.Callback
import cb.AdSourceProvider
import cb.WaterfallResultProvider
import com.android.billingclient.api.BillingClient
import com.bumptech.glide.load.DataSource
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.drm.DrmSession.DrmSessionException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.JsonIOException
import com.tappx.sdk.adapters.AdmobBannerAdapter
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import d8.AttributeHolder
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import app.ui2.ListHolder
import app.billing.PriceUpdateListener as SubscriptionServiceListener
import org.koin.core.logger.Level
import com.google.android.exoplayer2.util.Assertions as Checks
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.exoplayer2.C as MediaConstants
import com.google.crypto.tink.SecretKeyAccess

/**
 * Multi-role adapter: one object that serves many small callback and helper roles.
 * [kind] selects the role an instance plays and [target] holds the object it works on.
 */
class MultiRoleAdapter : TransitionFactory, OnApplyWindowInsetsListener, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, TappxBannerListener, Callback, AdLoadListener,
    ObjectConstructor<Any>, OnUserEarnedRewardListener {

    /**
     * Role selector fixed at construction; onAdLoaded, onApplyWindowInsets and onUserEarnedReward
     * branch on it, and the int-only constructor uses it to choose target's starting collection.
     */
    @JvmField
    val kind: Int

    /**
     * The one object every role works on; it stays mutable because build swaps in a
     * DefaultTransition on first use and other roles fill it in their constructors.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so any role whose methods cast target to a non-null type needs the
     * public field set before those methods run.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * General form for roles whose target the caller supplies directly.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(eventMetaDeserializer: com.datadog.android.rum.internal.domain.event.a_2) {
        kind = 5
        target = eventMetaDeserializer
    }

    /**
     * Copies the holder's attributes into a new HashMap before wrapping it read-only, so later
     * changes to the holder's own map do not show through target.
     */
    constructor(holder: AttributeHolder) {
        kind = 29
        target = Collections.unmodifiableMap(HashMap(holder.attributes))
    }

    /**
     * Picks target by kind: kind 4 gets an insertion-ordered set, 7 a 10-byte ParsableByteArray
     * that peekId3Data reads headers into, and 13 a latch of count 1 that any one of onSuccess,
     * onFailure or onCanceled releases; every other kind gets a plain HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> target = LinkedHashSet<Any?>()
            7 -> target = ParsableByteArray(10)
            13 -> target = CountDownLatch(1)
            else -> target = HashSet<Any?>()
        }
    }

    // Billing connector; bit 2 of defaultsMask means the non-consumable keys were left at their default.
    constructor(
        context: ContextWrapper,
        nonConsumables: List<String>?,
        subscriptions: List<String>,
        defaultsMask: Int = 0,
    ) {
        kind = 8
        // When that bit is clear the passed list must be non-null, or the !! throws
        // NullPointerException; with defaultsMask = 2 an empty list is used even if a list was
        // passed.
        val nonConsumable: List<String> =
            if ((defaultsMask and 2) != 0) emptyList() else nonConsumables!!
        val consumableKeys = emptyList<String>()
        val applicationContext = context.applicationContext
        // Falls back to the wrapper itself when getApplicationContext returns null.
        val appContext = applicationContext ?: context
        // target has to be assigned here before the next line, because getBillingService reads it
        // and throws when it is null.
        target = com.limerse.iap.b_2(appContext, nonConsumable, consumableKeys, subscriptions)
        val service = getBillingService() as com.limerse.iap.b_2
        service.j = null
        // The service is registered as the client's purchase listener, and pending purchases are
        // enabled before build.
        val client = BillingClient.newBuilder(service.e).setListener(service).enablePendingPurchases().build()
        service.i = client
        // The service is also passed as the connection state listener; startConnection returns at
        // once and reports the outcome to that listener later.
        client.startConnection(service)
        (getBillingService() as com.limerse.iap.b_2).k = false
    }

    constructor(holder: ListHolder) {
        kind = 1
        // Snapshots the shared ListHolder.items with toList, so later changes to that list are not
        // reflected in target.
        target = ListHolder.items.toList()
    }

    constructor(uuid: UUID, flags: Int, data: ByteArray?) {
        kind = 12
        target = uuid
    }

    /**
     * Memory-cache hits get the shared EmptyTransition; any other source gets one
     * DefaultTransition, made on first need and reused from target for every later call.
     */
    override fun build(source: DataSource?): Transition {
        val transition: Transition
        if (source == DataSource.MEMORY_CACHE) {
            transition = EmptyTransition.instance
        } else {
            // A null target means no transition has been made yet; a target of any other type
            // makes this cast throw.
            if (target as DefaultTransition? == null) {
                target = DefaultTransition()
            }
            transition = target as DefaultTransition
        }
        return transition
    }

    fun acquire(eventData: EventData?) {}

    // A screen that waits for the billing client: it hears the prices once they are loaded.
    fun addConnectionListener(listener: SubscriptionServiceListener) {
        // Adds the listener to the service's purchaseServiceListeners list; getBillingService
        // throws first if the billing constructor never set target.
        @Suppress("UNCHECKED_CAST")
        (getBillingService().purchaseServiceListeners as ArrayList<Any?>).add(listener)
    }

    /**
     * Listeners stay in subscriptionServiceListeners until disconnectBilling clears that list.
     */
    fun addSubscriptionListener(subscriptionServiceListener: SubscriptionServiceListener) {
        val service = getBillingService()
        @Suppress("UNCHECKED_CAST")
        (service.subscriptionServiceListeners as ArrayList<Any?>).add(subscriptionServiceListener)
    }

    /**
     * Reads raw-byte elements by id. Block and SimpleBlock go through a state machine kept in
     * parser.blockState: 0 reads the track number, 1 reads the header and lace sizes, 2 writes
     * samples. Because that state lives in the parser, the block's progress is kept there between
     * steps.
     */
    @Throws(IOException::class)
    fun binaryElement(id: Int, contentSize: Int, input: ExtractorInput) {
        val parser = target as MatroskaParser
        val tracks = parser.tracks
        when (id) {
            // Block / SimpleBlock
            161, 163 -> {
                val state = parser.blockState
                val scratch = parser.scratch
                // State 0 reads the track number as an unsigned varint of at most 8 bytes and
                // keeps its byte length, because every later size is computed by subtracting that
                // length from contentSize.
                if (state == 0) {
                    val varintReader = parser.varintReader
                    parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                    parser.blockTrackNumberLength = varintReader.lastLength
                    // Duration not set.
                    parser.blockDurationUs = -9223372036854775807L
                    // Moving to state 1 and resetting scratch makes the header reads below start
                    // at offset 0 of scratch.
                    parser.blockState = 1
                    scratch.reset(0)
                }
                val track = tracks.get(parser.blockTrackNumber)
                // If no track has this number, the branch below skips the rest of the block and
                // goes back to state 0.
                if (track != null) {
                    track.output!!
                    if (parser.blockState == 1) {
                        // Reads 2 timecode bytes and 1 flags byte, and bits 1 and 2 of the flags
                        // byte give the lacing type; flags 0x06 gives (6 and 6) shr 1 = 3, which
                        // is EBML lacing.
                        parser.readScratch(input, 3)
                        val lacing = (scratch.data[2].toInt() and 6) shr 1
                        // With no lacing, the single sample fills the block minus the track number
                        // and the 3 header bytes; contentSize 100 with a 1-byte track number gives
                        // 96.
                        if (lacing == 0) {
                            parser.blockSampleCount = 1
                            // The sizes array is reused across blocks and only grows, either
                            // doubling or jumping to the needed count, so it can be longer than
                            // blockSampleCount.
                            var sizes = parser.blockSampleSizes
                            if (sizes == null) {
                                sizes = IntArray(1)
                            } else if (sizes.size < 1) {
                                sizes = IntArray(Math.max(sizes.size * 2, 1))
                            }
                            parser.blockSampleSizes = sizes
                            sizes[0] = contentSize - parser.blockTrackNumberLength - 3
                        } else {
                            parser.readScratch(input, 4)
                            // With lacing, the fourth header byte holds the lace count minus one,
                            // so a byte of 0x02 means 3 samples.
                            val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                            parser.blockSampleCount = sampleCount
                            var sizes = parser.blockSampleSizes
                            if (sizes == null) {
                                sizes = IntArray(sampleCount)
                            } else if (sizes.size < sampleCount) {
                                sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                            }
                            parser.blockSampleSizes = sizes
                            var scratchOffset = 4
                            when (lacing) {
                                // Xiph lacing
                                1 -> {
                                    // Each size except the last is a run of bytes added up until a
                                    // byte below 255 ends it; bytes 255 then 10 give 265.
                                    var i = 0
                                    var total = 0
                                    while (i < parser.blockSampleCount - 1) {
                                        sizes[i] = 0
                                        do {
                                            val next = scratchOffset + 1
                                            parser.readScratch(input, next)
                                            val value = scratch.data[scratchOffset].toInt() and 0xff
                                            sizes[i] += value
                                            scratchOffset = next
                                        } while (value == 255)
                                        total += sizes[i]
                                        i++
                                    }
                                    // scratchOffset now counts the 4 header bytes plus every lace
                                    // byte read, so the last sample takes whatever payload remains
                                    // after the earlier sizes.
                                    sizes[parser.blockSampleCount - 1] =
                                        contentSize - parser.blockTrackNumberLength - scratchOffset - total
                                }
                                // Fixed-size lacing
                                2 -> {
                                    // Splits the payload after the 4 header bytes evenly, and
                                    // integer division drops any remainder; contentSize 101 with a
                                    // 1-byte track number over 3 samples gives 32 each.
                                    val size = contentSize - parser.blockTrackNumberLength - 4
                                    val count = parser.blockSampleCount
                                    Arrays.fill(sizes, 0, count, size / count)
                                }
                                // EBML lacing
                                3 -> {
                                    // The first size is an unsigned varint, and each later one is
                                    // a varint taken relative to the previous size.
                                    var i = 0
                                    var total = 0
                                    while (i < parser.blockSampleCount - 1) {
                                        sizes[i] = 0
                                        var next = scratchOffset + 1
                                        parser.readScratch(input, next)
                                        // A zero first byte has no marker bit, so the varint's
                                        // length cannot be found.
                                        if (scratch.data[scratchOffset].toInt() == 0) {
                                            throw ParserException.createForMalformedContainer("No valid varint length mask found", null)
                                        }
                                        var readValue = 0L
                                        var bit = 0
                                        // The index of the highest set bit is the number of extra
                                        // bytes that follow, and that marker bit is masked off
                                        // before they are appended.
                                        while (bit < 8) {
                                            val mask = 1 shl (7 - bit)
                                            if ((scratch.data[scratchOffset].toInt() and mask) != 0) {
                                                val end = next + bit
                                                parser.readScratch(input, end)
                                                // With a first byte of 0x41 followed by 0x02, bit 1
                                                // is the marker, 0x40 is cleared, and the value
                                                // becomes (0x01 shl 8) or 0x02 = 258.
                                                readValue = (scratch.data[scratchOffset].toInt() and 0xff and mask.inv()).toLong()
                                                while (next < end) {
                                                    readValue = (readValue shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                                    next++
                                                }
                                                // Later sizes are signed differences to the previous one.
                                                if (i > 0) {
                                                    // Subtracting the bias 2^(7*len-1)-1 makes the raw
                                                    // value signed; for a 1-byte varint the bias is 63,
                                                    // so a raw 60 means -3.
                                                    readValue -= (1L shl (bit * 7 + 6)) - 1L
                                                }
                                                break
                                            }
                                            bit++
                                        }
                                        scratchOffset = next
                                        // The range check runs before toInt, so a value beyond 32
                                        // bits is rejected rather than truncated.
                                        if (readValue < Int.MIN_VALUE || readValue > Int.MAX_VALUE) {
                                            throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null)
                                        }
                                        var size = readValue.toInt()
                                        if (i != 0) {
                                            size += sizes[i - 1]
                                        }
                                        sizes[i] = size
                                        total += size
                                        i++
                                    }
                                    // As with Xiph lacing, the last sample takes the remainder
                                    // after the header, the lace bytes and the earlier sizes.
                                    sizes[parser.blockSampleCount - 1] =
                                        contentSize - parser.blockTrackNumberLength - scratchOffset - total
                                }
                                else -> throw ParserException.createForMalformedContainer("Unexpected lacing value: $lacing", null)
                            }
                        }
                        val data = scratch.data
                        // The timecode is a signed 16-bit offset, because the high byte keeps its
                        // sign through toInt while the low byte is masked; bytes 0xFF 0xFE give
                        // -2, which is then scaled and added to the cluster time.
                        val timecode = (data[0].toInt() shl 8) or (data[1].toInt() and 0xff)
                        parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + parser.clusterTimecodeUs
                        // Tracks of type 2 always get flag 1. Otherwise only a SimpleBlock with
                        // the top flags bit set gets it, and a Block is given 0 here.
                        parser.blockFlags =
                            if (track.type == 2 || (id == 163 && (scratch.data[2].toInt() and 0x80) == 128)) 1 else 0
                        parser.blockState = 2
                        parser.blockSampleIndex = 0
                    }
                    // For a SimpleBlock, each sample is written and committed straight away, each
                    // one a defaultSampleDurationNs later than the one before, and then the state
                    // returns to 0; index 2 at 20,000,000 ns gives blockTimeUs + 40,000.
                    if (id == 163) {
                        while (parser.blockSampleIndex < parser.blockSampleCount) {
                            val sampleSize = parser.writeSampleData(
                                input, track, parser.blockSampleSizes[parser.blockSampleIndex], false
                            )
                            val timeUs = parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + parser.blockTimeUs
                            parser.commitSampleToOutput(track, timeUs, parser.blockFlags, sampleSize, 0)
                            parser.blockSampleIndex++
                        }
                        parser.blockState = 0
                        return
                    }
                    // For a Block, samples are only written, and each size is replaced by the
                    // value writeSampleData returns. No sample is committed here, and the state
                    // stays at 2, which the BlockAdditional branch checks.
                    while (parser.blockSampleIndex < parser.blockSampleCount) {
                        val index = parser.blockSampleIndex
                        val sizes = parser.blockSampleSizes
                        sizes[index] = parser.writeSampleData(input, track, sizes[index], true)
                        parser.blockSampleIndex++
                    }
                    return
                }
                // Only the track number has been read at this point, so the rest of the content is
                // skipped.
                input.skipFully(contentSize - parser.blockTrackNumberLength)
                parser.blockState = 0
            }
            // BlockAdditional
            165 -> if (parser.blockState == 2) {
                val track = tracks.get(parser.blockTrackNumber) as TrackState
                // The data is kept in blockAdditionalData, sized to contentSize, only for
                // additional id 4 on a V_VP9 track; any other element is skipped so the input
                // still moves past it.
                if (parser.blockAdditionalId == 4 && "V_VP9" == track.codecId) {
                    val additional = parser.blockAdditionalData
                    additional.reset(contentSize)
                    input.readFully(additional.data, 0, contentSize, false)
                } else {
                    input.skipFully(contentSize)
                }
            }
            16877 -> {
                parser.assertInTrackEntry(id)
                val track = parser.currentTrack
                val addIdType = track.blockAddIdType
                // The bytes are kept only for the two blockAddIdType values tested here, which
                // integerElement stored earlier; any other type is skipped.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize)
                } else {
                    val bytes = ByteArray(contentSize)
                    track.dolbyVisionConfigBytes = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
            }
            16981 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.sampleStrippedBytes = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            18402 -> {
                // Here the content is read before assertInTrackEntry runs, and the bytes are then
                // wrapped in CryptoData on the current track.
                val bytes = ByteArray(contentSize)
                input.readFully(bytes, 0, contentSize, false)
                parser.assertInTrackEntry(id)
                parser.currentTrack.cryptoData = CryptoData(1, bytes, 0, 0)
            }
            21419 -> {
                // Sizes 0 to 4 are accepted, and the id is right-aligned in a 4-byte buffer, so
                // the 2 bytes 0x12 0x34 read as 0x00001234.
                if (contentSize < 0 || contentSize > 4) {
                    throw ParserException.createForMalformedContainer("Invalid SeekID size: $contentSize", null)
                }
                val idBytes = parser.seekEntryIdBytes
                // Zeroing first matters because the buffer is reused, and a shorter id leaves the
                // leading bytes untouched.
                Arrays.fill(idBytes.data, 0.toByte())
                input.readFully(idBytes.data, 4 - contentSize, contentSize, false)
                idBytes.setPosition(0)
                parser.seekEntryId = idBytes.readUnsignedInt().toInt()
            }
            25506 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.codecPrivate = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            30322 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.projectionData = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            else -> throw ParserException.createForMalformedContainer("Unexpected id: $id", null)
        }
    }

    fun logDebug(msg: String) {
        // Goes through logIfEnabled, so nothing happens unless target's level allows DEBUG.
        logIfEnabled(Level.DEBUG, msg)
    }

    /**
     * Ends the client connection and clears both listener lists filled by addConnectionListener
     * and addSubscriptionListener; target still holds the service, so getBillingService keeps
     * returning it.
     */
    fun disconnectBilling() {
        val service = getBillingService() as com.limerse.iap.b_2
        val client = service.i
        client.endConnection()
        (service.subscriptionServiceListeners as ArrayList<*>).clear()
        (service.purchaseServiceListeners as ArrayList<*>).clear()
    }

    /**
     * Every billing method starts here. A null target means the billing constructor never ran and
     * raises the RuntimeException, while a target of another type fails the cast.
     */
    fun getBillingService(): BillingServiceBase {
        val service = target as com.limerse.iap.b_2?
        if (service == null) {
            throw RuntimeException("Call IapConnector to initialize billing service")
        }
        return service
    }

    fun getError(): DrmSessionException? {
        // Gives back target as the session error, or null when target is null.
        return target as DrmSessionException?
    }

    fun getSchemeUuid(): UUID {
        return MediaConstants.UUID_NIL
    }

    /**
     * Returns 1 whatever target holds.
     */
    fun getState(): Int {
        return 1
    }

    /**
     * Each call starts a new thread that runs WorkerRunnable with this adapter and the arguments;
     * the caller does not wait for it to finish.
     */
    fun startWorker(code: Int, first: String?, second: String?) {
        Thread(WorkerRunnable(this, code, first, second)).start()
    }

    /**
     * Applies one integer element to the parser. Some ids only check header values and throw on
     * anything unsupported, while others store the value on currentTrack after assertInTrackEntry,
     * and unknown ids are ignored.
     */
    @Throws(ParserException::class)
    fun integerElement(id: Int, value: Long) {
        val parser = target as MatroskaParser
        when (id) {
            20529 -> if (value != 0L) {
                throw ParserException.createForMalformedContainer("ContentEncodingOrder $value not supported", null)
            }
            20530 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("ContentEncodingScope $value not supported", null)
            }
            131 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.type = value.toInt()
            }
            136 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.flagDefault = value == 1L
            }
            // Durations and timecodes are converted with scaleTimecodeToUs before they are stored.
            155 -> parser.blockDurationUs = parser.scaleTimecodeToUs(value)
            159 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.width = value.toInt()
            }
            179 -> {
                parser.assertInCues(id)
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value))
            }
            186 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.height = value.toInt()
            }
            215 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.number = value.toInt()
            }
            231 -> parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value)
            238 -> parser.blockAdditionalId = value.toInt()
            // Only the first cluster position of each cue point is kept; startElement clears the
            // flag when it sees id 187.
            241 -> if (!parser.seenClusterPositionForCurrentCuePoint) {
                parser.assertInCues(id)
                parser.cueClusterPositions.add(value)
                parser.seenClusterPositionForCurrentCuePoint = true
            }
            251 -> parser.blockHasReferenceBlock = true
            16871 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw ParserException.createForMalformedContainer("ContentCompAlgo $value not supported", null)
            }
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException.createForMalformedContainer("DocTypeReadVersion $value not supported", null)
            }
            17143 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("EBMLReadVersion $value not supported", null)
            }
            18401 -> if (value != 5L) {
                throw ParserException.createForMalformedContainer("ContentEncAlgo $value not supported", null)
            }
            18408 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("AESSettingsCipherMode $value not supported", null)
            }
            // Seek positions are relative to the segment content, so adding segmentContentPosition
            // makes the stored value an absolute position.
            21420 -> parser.seekEntryPosition = value + parser.segmentContentPosition
            21432 -> {
                val mode = value.toInt()
                parser.assertInTrackEntry(id)
                // Input modes 0, 1, 3 and 15 map to 0, 2, 1 and 3; any other value leaves the -1
                // that startElement set.
                when (mode) {
                    0 -> parser.currentTrack.stereoMode = 0
                    1 -> parser.currentTrack.stereoMode = 2
                    3 -> parser.currentTrack.stereoMode = 1
                    15 -> parser.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.flagForced = value == 1L
            }
            21998 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.codecDelayNs = value
            }
            22203 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> parser.blockGroupDiscardPaddingNs = value
            30321 -> {
                parser.assertInTrackEntry(id)
                // Only values 0 to 3 are stored; any other value keeps the -1 set when the track
                // entry began.
                when (value.toInt()) {
                    0 -> parser.currentTrack.projectionType = 0
                    1 -> parser.currentTrack.projectionType = 1
                    2 -> parser.currentTrack.projectionType = 2
                    3 -> parser.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> parser.timecodeScale = value
            21945 -> {
                parser.assertInTrackEntry(id)
                when (value.toInt()) {
                    // Inputs 1 and 2 are stored swapped as 2 and 1; any other value keeps -1.
                    1 -> parser.currentTrack.colorRange = 2
                    2 -> parser.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                parser.assertInTrackEntry(id)
                // A result of -1 means the helper has no mapping, so the earlier value stays.
                val colorTransfer = ColorInfo.isoTransferCharacteristicsToColorTransfer(value.toInt())
                if (colorTransfer != -1) {
                    parser.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                parser.assertInTrackEntry(id)
                // The track is marked as having color info even when the primaries value has no
                // mapping.
                parser.currentTrack.hasColorInfo = true
                val colorSpace = ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
            else -> {}
        }
    }

    fun isLoggable(lvl: Level): Boolean {
        // True when lvl is at or above target's threshold in enum order; target must be a Level,
        // or the cast throws.
        return (target as Level).compareTo(lvl) <= 0
    }

    /**
     * Both branches put the loaded ad in the manager's map under the ad unit's id, replacing any
     * earlier entry for that id. Kind 21 casts the ad to AdSource and every other kind to
     * AdSourceProvider, so an ad of the wrong type throws at the cast.
     */
    override fun onAdLoaded() {
        when (kind) {
            21 -> {
                val task = target as LoadTask
                @Suppress("UNCHECKED_CAST")
                (task.manager as ConcurrentMapOwner).loadedAds
                    .put((task.adUnit as AdUnit).id, task.ad as AdSource)
                return
            }
            else -> {
                val task = target as LoadTask
                @Suppress("UNCHECKED_CAST")
                (task.manager as ConcurrentMapOwner).loadedAds
                    .put((task.adUnit as AdUnit).id, task.ad as AdSourceProvider)
                return
            }
        }
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // For kind 3, the dialog's insets handler is replaced by one built from the new
            // insets, and the old handler is first removed from the behavior's callback list so
            // the stale one no longer runs.
            3 -> {
                val dialog = target as SheetDialog
                val handler = dialog.insetsHandler
                if (handler != null) {
                    dialog.behavior.X.remove(handler)
                }
                if (compat != null) {
                    val newHandler = WindowInsetsHandler(dialog.container, compat)
                    dialog.insetsHandler = newHandler
                    newHandler.setWindow(dialog.window)
                    val behavior = dialog.behavior
                    val current = dialog.insetsHandler
                    val callbacks = behavior.X
                    if (!callbacks.contains(current)) {
                        callbacks.add(current)
                    }
                }
                return compat
            }
            else -> {
                // Every other kind copies the bottom, left and right system insets onto the view
                // and has it re-apply them; the top inset is not copied, and the insets are
                // returned unconsumed.
                val systemWindowInsetBottom = compat.systemWindowInsetBottom
                val insetsView = target as InsetsView
                insetsView.insetBottom = systemWindowInsetBottom
                insetsView.insetLeft = compat.systemWindowInsetLeft
                insetsView.insetRight = compat.systemWindowInsetRight
                insetsView.applyInsets()
                return compat
            }
        }
    }

    /**
     * Tappx banner events map onto the mediation listener: clicked goes to onAdClicked, collapsed
     * to onAdClosed and expanded to onAdOpened.
     */
    override fun onBannerClicked(banner: TappxBanner) {
        (target as CustomEventBannerListener).onAdClicked()
    }

    override fun onBannerCollapsed(banner: TappxBanner) {
        (target as CustomEventBannerListener).onAdClosed()
    }

    override fun onBannerExpanded(banner: TappxBanner) {
        (target as CustomEventBannerListener).onAdOpened()
    }

    override fun onBannerLoadFailed(banner: TappxBanner, error: TappxAdError) {
        (target as CustomEventBannerListener).onAdFailedToLoad(AdmobBannerAdapter.a(error))
    }

    override fun onBannerLoaded(banner: TappxBanner) {
        Log.v("Tappx", "Admob adapter: banner loaded")
        (target as CustomEventBannerListener).onAdLoaded(banner)
    }

    /**
     * onCanceled, onFailure and onSuccess all count the latch down, so a thread waiting on the
     * kind-13 latch wakes on any outcome without learning which one it was.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 25 reports to the ActivityHelper's reward listener and every other kind to the
     * WaterfallResultProvider's; the RewardItem itself is not passed on.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            25 -> {
                (target as ActivityHelper).rewardListener.onUserEarnedReward()
                return
            }
            else -> {
                (target as WaterfallResultProvider).rewardListener.onUserEarnedReward()
                return
            }
        }
    }

    fun logIfEnabled(lvl: Level, msg: String) {
        // display has an empty body, so messages that pass the level check still produce no
        // output.
        if (isLoggable(lvl)) {
            display(lvl, msg)
        }
    }

    // Peeks over all leading ID3 tags and decodes the first one.
    @Throws(IOException::class)
    fun peekId3Data(input: ExtractorInput, predicate: FramePredicate?): Metadata? {
        // target serves as a 10-byte header buffer, so this needs an adapter holding a
        // ParsableByteArray of at least that size, as kind 7 creates.
        val scratch = target as ParsableByteArray
        var metadata: Metadata? = null
        var peekedBytes = 0
        while (true) {
            try {
                // Running out of input while peeking a header just ends the loop, so a short
                // stream returns whatever metadata was already found.
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // "ID3" header tag
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the version and flags bytes, then reads a synchsafe size that leaves out the
            // 10-byte header; a size of 1000 gives tagLength 1010.
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            val tagLength = framesLength + 10
            // Only the first tag is copied whole and decoded; later tags are stepped over by
            // moving the peek position.
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tagData, 0, 10)
                input.peekFully(tagData, 10, framesLength, false)
                metadata = Id3Decoder(predicate).decode(tagData, tagLength)
            } else {
                input.advancePeekPosition(framesLength, false)
            }
            peekedBytes += tagLength
        }
        // Rewinding and then advancing by peekedBytes leaves the peek position just past all the
        // tags, while the read position does not move.
        input.resetPeekPosition()
        input.advancePeekPosition(peekedBytes, false)
        return metadata
    }

    fun release(eventData: EventData?) {}

    /**
     * Runs when a master element starts: it resets per-element parser state and builds a fresh
     * TrackState with defaults for each track entry. checkStateNotNull throws
     * IllegalStateException if no extractor output has been set.
     */
    @Throws(ParserException::class)
    fun startElement(id: Int, contentPosition: Long, contentSize: Long) {
        val parser = target as MatroskaParser
        Checks.checkStateNotNull(parser.extractorOutput)
        when (id) {
            160 -> {
                parser.blockHasReferenceBlock = false
                parser.blockGroupDiscardPaddingNs = 0L
            }
            174 -> {
                // The -1 defaults mark values not yet set, which integerElement overwrites only
                // for the inputs it maps, such as projectionType 0 to 3.
                val track = TrackState()
                track.width = -1
                track.height = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                parser.currentTrack = track
            }
            187 -> parser.seenClusterPositionForCurrentCuePoint = false
            19899 -> {
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }
            20533 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                val segmentPosition = parser.segmentContentPosition
                // Seeing the segment again at the same content position is allowed, while a
                // segment at a different position throws.
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null)
                }
                parser.segmentContentPosition = contentPosition
                parser.segmentContentSize = contentSize
            }
            475249515 -> {
                // Starts new cue lists with capacity 5, which integerElement fills from cue time
                // and cluster position elements.
                parser.cueTimesUs = LongArrayList(5)
                parser.cueClusterPositions = LongArrayList(5)
            }
            // On the first cluster before any seek map is sent, seekForCues is set if cue seeking
            // is enabled and the cues position is known. Otherwise an unseekable map with the
            // current duration is sent, and sentSeekMap stops this from running again.
            524531317 -> if (!parser.sentSeekMap) {
                if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                    parser.seekForCues = true
                } else {
                    parser.extractorOutput.seekMap(UnseekableSeekMap(parser.durationUs))
                    parser.sentSeekMap = true
                }
            }
        }
    }

    /**
     * When service.h returns false for the sku, onSkuNotReady runs and a message goes to
     * service.j; otherwise service.i is called with the activity, the sku and "subs".
     */
    fun launchPurchase(activity: Activity, sku: String, onSkuNotReady: () -> Any?) {
        val service = getBillingService() as com.limerse.iap.b_2
        if (!service.h(sku)) {
            onSkuNotReady.invoke()
            service.j("buy. Google billing service is not ready yet.")
        } else {
            service.i(activity, sku, "subs")
        }
    }

    /**
     * Builds an empty EnumSet from the parameterized type in target, so EnumSet<Color> becomes
     * EnumSet.noneOf(Color::class.java); a raw type, or a type argument that is not a Class such
     * as a wildcard, throws JsonIOException.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by later reads on other threads.
         */
        @JvmField
        @Volatile
        var instance: MultiRoleAdapter? = null

        @JvmStatic
        fun copyFrom(bytes: ByteArray, access: SecretKeyAccess?): MultiRoleAdapter {
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return MultiRoleAdapter(KeyCodec.copyFrom(bytes), 15)
        }

        @JvmStatic
        fun display(level: Level, msg: String) {}
    }
}
