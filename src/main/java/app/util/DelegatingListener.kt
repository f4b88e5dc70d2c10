/*
 * Adapts one object to many unrelated listener, reader and provider interfaces: each instance
 * holds a single delegate and an integer kind, and each override casts delegate to the type its
 * role needs and forwards to it. Constructors choose the kind and build or store the delegate, so
 * an instance answers the calls of the role it was made for, and a call meant for another role
 * fails wherever that method casts delegate. Roles include a combined media loader over an array
 * of loaders, a byte reader over an InputStream, and sticker events that keep a card editor's undo
 * history. Others cover encoded query parameters, ad SDK callbacks, a streaming file encoder and
 * an analytics POST connection.
 */
package app.util

import app.cardmodel.CardActionModel
import ageapi.AgeSignalsRequest
import agesignals.AgeSignalsManager
import agesignals.AgeSignalsResponse
import com.amplitude.core.Configuration as AnalyticsConfiguration
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.Log
import appcontext.ContextHolder
import barcode.ModelSelector
import com.amplitude.core.ServerZone
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import imageheader.EndOfFileException
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.ads.mediation.vungle.rtb.VungleRtbNativeAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ironsource.mediationsdk.logger.IronSourceError
import com.tappx.bitmaps.A6_2
import com.tappx.bitmaps.C1_2
import com.tappx.bitmaps.I7_2
import com.tappx.bitmaps.J0_2
import com.tappx.bitmaps.K_2
import com.tappx.bitmaps.d3
import com.tappx.bitmaps.g0
import com.tappx.bitmaps.i3_2
import com.tappx.bitmaps.m0
import com.tappx.bitmaps.u4_2
import com.unity3d.ironsourceads.InitListener
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.nativead.NativeVideoListener
import factories.CompositeFactory
import imageheader.ByteReader
import inject.MemoizedProvider
import inject.Provider
import modules.ContextFactory
import modules.DefaultFactory
import network.HttpRequest
import network.HttpResponse
import network.ResponseDelivery
import org.chromium.net.c_2
import pool.ArrayPool
import runnables.DeliveryRunnable
import singleton.SingletonProvider
import sticker.DrawableSticker as ImageSticker
import sticker.StickerStyle as Sticker
import stickers.StickerListener
import sticker.TextSticker
import stringvalues.StringValuesView
import time.Timestamp
import timeclock.TimestampClock
import timestamps.TimestampProvider
import timing.IntervalTimer
import transport.BatchConnection
import urlparams.ParameterBuilder
import urlparams.ParameterMapBuilder
import urlparams.decodeComponent
import urlparams.encodeComponent
import wallclock.WallClock
import wiring.Builders
import wiring.ModuleConfig
import wiring.ModuleProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.channels.FileChannel
import java.util.Locale
import com.google.android.exoplayer2.source.SequenceableLoader as MediaLoader
import java.util.concurrent.Executor
import kotlin.math.min

// The editor's section controls take taps again, as CardUpdateTask enables them after a card flip.
private fun BCardEditorActivity.setEditingEnabled(enabled: Boolean) {
    // Both views are reached through nullable bindings, so with no binding or section the call
    // does nothing; the label is cast to View before its enabled flag is set.
    binding?.sectionOne?.footerView?.isEnabled = enabled
    (binding?.sectionOne?.labelView as android.view.View?)?.isEnabled = enabled
}

/**
 * kind is fixed at construction and is read only by init and by a(result); every other method
 * relies on delegate having the right runtime type.
 */
class DelegatingListener(@JvmField val kind: Int) : MediaLoader, InitListener, g0.a, i3_2, J0_2, m0.c,
    OnSuccessListener<Any?>, TimestampProvider, BidTokenCallback, AgeSignalsManager, NativeVideoListener, Provider,
    zzwo, ResponseDelivery, Encoder<Any>, StickerListener, WallClock, ParameterBuilder, c_2, ByteReader
{

    // Public and mutable; set by init only for kind 22, otherwise by the secondary constructor
    // bodies, which run after init.
    @JvmField
    var delegate: Any? = null
    init {
        // Because init runs before any secondary constructor body, a secondary constructor that
        // passed 22 would overwrite this IntervalTimer(500L).
        if (kind == 22) {
            delegate = IntervalTimer(500L)
        }
    }

    // General form for a delegate built elsewhere, as the ModuleConfig constructor does with kind
    // 16.
    constructor(delegate: Any?, kind: Int) : this(kind) {
        this.delegate = delegate
    }

    // Kind 21: wraps the context in a ContextHolder and keeps the last of a chain of
    // SingletonProvider wrappers as delegate.
    constructor(context: Context) : this(21) {
        val holder = ContextHolder()
        holder.context = context
        // The same holder is given to ContextFactory and to u4_2, so both see one context.
        val defaultProvider = SingletonProvider.of(DefaultFactory.instance)
        val contextFactory = ContextFactory(holder)
        val factoryProvider = SingletonProvider.of(u4_2(holder, defaultProvider, contextFactory))
        delegate = SingletonProvider.of(com.facebook.ads.a_2(factoryProvider, 21))
    }

    // Kind 17: chains MemoizedProvider wrappers around a kind-16 module built from config; s1 and
    // s2 both feed CompositeFactory, and the outermost wrapper becomes delegate.
    constructor(config: ModuleConfig) : this(17) {

        // This kind-16 instance holds config as its delegate, which is what the body getter reads.
        val module = DelegatingListener(config, 16)
        val s0 = MemoizedProvider.wrap(ModuleProvider(module, 1))
        val s1 = MemoizedProvider.wrap(u4_2(12, module, false, s0))
        val s2 = MemoizedProvider.wrap(ModuleProvider(module, 0))
        val s3 = MemoizedProvider.wrap(CompositeFactory(s1, s2, 21, module))
        delegate = MemoizedProvider.wrap(com.facebook.ads.a_2(s3, 14))
    }

    companion object {
        @JvmStatic
        fun getResponseStream(connection: HttpURLConnection): InputStream {
            var result: InputStream?
            try {
                result = connection.inputStream
            } catch (e: IOException) {
                result = connection.errorStream
            }

            return result!!
        }
    }
    // Kind 12: the configuration the stream getter reads to pick the endpoint and batch mode.
    constructor(configuration: AnalyticsConfiguration) : this(12) {
        delegate = configuration
    }
    // Kind 10: keys are lowercased with Locale.US, so lookups can ignore case; keys that differ
    // only by case collapse into one, and associate keeps the value seen last.
    constructor(hosts: Map<String, *>) : this(10) {
        delegate = hosts.entries.associate { (key, value) -> key.lowercase(Locale.US) to value }
    }
    // Kind 9: the lambda that onSuccess invokes.
    constructor(lambda: (LocationSettingsResponse) -> Unit) : this(9) {
        delegate = lambda
    }
    // Kind 25: the clock behind the timestamp getter.
    constructor(clock: TimestampClock) : this(25) {
        delegate = clock
    }
    // Kind 26: the raw builder behind addHeader, getAll, getHeaderEntries and names, which encode
    // and decode around it.
    constructor(encodedParametersBuilder: ParameterMapBuilder) : this(26) {
        delegate = encodedParametersBuilder
    }
    // Kind 19: delegate is an A6_2 built from the handler, not the handler itself.
    constructor(handler: Handler) : this(19) {
        delegate = A6_2(handler, 1)
    }
    override fun get(): Any? {
        return K_2.g(delegate as K_2)
    }
    override fun a() {
        C1_2.k(delegate as C1_2, true)
    }
    // The added text sticker becomes activePanel, so a later onStickerChanged on the same sticker
    // counts as a second tap and opens the text editor.
    override fun onStickerAdded(sticker: TextSticker) {
        Log.d(
            (delegate as BCardEditorActivity).logTag, "onStickerAdded"
        )
        (delegate as BCardEditorActivity).activePanel = sticker
        // Only stickers with addToHistory touch history: redoActions is cleared first so redo
        // cannot replay actions from before this new one, then an ADD entry with no old sticker is
        // pushed and the undo/redo state refreshed.
        if (sticker.addToHistory) {
            (delegate as BCardEditorActivity).redoActions.clear()
            (delegate as BCardEditorActivity).undoActions
                .add(CardActionModel(CardType.BACK, ActionOptions.ADD, null, sticker))
            (delegate as BCardEditorActivity).updateUndoRedoState()
        }
        (delegate as BCardEditorActivity).bindStickerOptions(sticker)
    }
    // Resets the back sticker editor and clears the back card's selection; each step is skipped
    // when its view is null.
    override fun onEditorClosed() {
        val stickerView = (delegate as BCardEditorActivity).backStickerView
        stickerView?.let {
            (delegate as BCardEditorActivity).resetStickerEditor(it, true)
        }
        (delegate as BCardEditorActivity).backCard?.let { view ->
            (delegate as BCardEditorActivity).updateCardSelection(
                view, false, false
            )
        }
    }
    // Turns pager scrolling back on, which onStickerTouchedDown turned off, and records a REMOVE
    // entry holding the deleted sticker after clearing redo.
    override fun onStickerDeleted(sticker: Sticker) {
        Log.d(
            (delegate as BCardEditorActivity).logTag, "onStickerDeleted"
        )

        (delegate as BCardEditorActivity).binding?.viewPager?.scrollEnabled = true

        (delegate as BCardEditorActivity).backStickerView?.let {
            (delegate as BCardEditorActivity).resetStickerEditor(it, true)
        }
        (delegate as BCardEditorActivity).redoActions.clear()
        (delegate as BCardEditorActivity).undoActions.add(
            CardActionModel(
                CardType.BACK, ActionOptions.REMOVE, null, sticker
            )
        )
        (delegate as BCardEditorActivity).updateUndoRedoState()
    }

    // The MOVE entry stores the drop point f as moveP, the only entry in this class that carries a
    // position; scrolling is re-enabled as after a delete.
    override fun onStickerDragFinished(sticker: Sticker, f: PointF) {
        (delegate as BCardEditorActivity).binding?.viewPager?.scrollEnabled = true
        Log.d(
            (delegate as BCardEditorActivity).logTag,
            "onStickerDragFinished"
        )
        (delegate as BCardEditorActivity).redoActions.clear()
        (delegate as BCardEditorActivity).undoActions.add(
            CardActionModel(
                CardType.BACK, ActionOptions.MOVE, null, sticker, moveP = f
            )
        )
        (delegate as BCardEditorActivity).updateUndoRedoState()
    }

    // Pager scrolling is off while a sticker is held so a drag moves the sticker rather than the
    // page; drag finish, delete and enableScroll turn it back on.
    override fun onStickerTouchedDown(sticker: Sticker) {
        (delegate as BCardEditorActivity).binding?.viewPager?.scrollEnabled = false
        (delegate as BCardEditorActivity).backStickerView?.getAllStickers()
        Log.d(
            (delegate as BCardEditorActivity).logTag,
            "onStickerTouchedDown"
        )
    }

    override fun onStickerTouchUp(sticker: Sticker) {
        // no-op
    }

    // Zoom end only logs, so zooming adds no undo entry, unlike move and flip.
    override fun onStickerZoomEnded(sticker: Sticker) {
        Log.d(
            (delegate as BCardEditorActivity).logTag,
            "onStickerZoomFinished"
        )
    }

    // Only text stickers open the text editor; image stickers are ignored here.
    override fun onStickerDoubleTapped(sticker: Sticker) {
        Log.d(
            (delegate as BCardEditorActivity).logTag,
            "onDoubleTapped: double tap will be with two click"
        )
        if (sticker is TextSticker) {
            BCardEditorActivity.showTextEditor(delegate as BCardEditorActivity, sticker)
        }
    }

    // The back card is deselected first on every change, whatever the sticker type.
    override fun onStickerChanged(sticker: Sticker) {
        (delegate as BCardEditorActivity).backCard?.let {
            (delegate as BCardEditorActivity).updateCardSelection(
                it, false, false
            )
        }

        // Example: activePanel null, tap A binds options; tap A again finds activePanel == A and
        // opens the editor; tap B differs and binds options. activePanel becomes the sticker in
        // every text case.
        if (sticker is TextSticker) {
            (delegate as BCardEditorActivity).cardTextModel = sticker
            if ((delegate as BCardEditorActivity).activePanel != null) {
                if ((delegate as BCardEditorActivity).activePanel == sticker) {
                    // Same sticker tapped again => open text editor
                    BCardEditorActivity.showTextEditor(delegate as BCardEditorActivity, sticker)
                } else {
                    // New sticker selected => just show options
                    Log.d(
                        "sticker",
                        "alex_sticker else ${sticker.text}"
                    )

                    (delegate as BCardEditorActivity).bindStickerOptions(sticker)
                }
            } else {
                Log.d(
                    "sticker",
                    "alex_sticker outer ${sticker.text}"
                )
                (delegate as BCardEditorActivity).bindStickerOptions(sticker)
            }

            // Save current selected panel
            (delegate as BCardEditorActivity).activePanel = sticker
        } else if (sticker is ImageSticker) {
            // Image stickers never become activePanel here, so after switching from a text sticker
            // to an image one, activePanel still names the text sticker.
            if (sticker.editable) {
                // Show sticker-specific editor
                (delegate as BCardEditorActivity).showStickerEditor(sticker)
            } else {
                // Sticker not editable => reset editor
                (delegate as BCardEditorActivity).backStickerView?.let {
                    (delegate as BCardEditorActivity).resetStickerEditor(it, false)
                }
            }
        } else {
            // Unknown sticker type => reset editor
            (delegate as BCardEditorActivity).backStickerView?.let {
                (delegate as BCardEditorActivity).resetStickerEditor(it, false)
            }
        }
    }

    // The QR preview refreshes only when both stickers are text; with addHistory an EDIT entry
    // holds old then new, after redo is cleared.
    override fun onStickerReplaced(oldSticker: Sticker, newSticker: Sticker, addHistory: Boolean) {
        if (oldSticker is TextSticker && newSticker is TextSticker) {
            (delegate as BCardEditorActivity).updateQrPreview(true)
        }
        if (addHistory) {
            (delegate as BCardEditorActivity).redoActions.clear()
            (delegate as BCardEditorActivity).undoActions.add(
                CardActionModel(
                    CardType.BACK,
                    ActionOptions.EDIT,
                    oldSticker,
                    newSticker
                )
            )
            (delegate as BCardEditorActivity).updateUndoRedoState()
        }
    }

    // Flips are always recorded, with no addToHistory check as additions have; isVertical picks
    // V_FLIP over H_FLIP.
    override fun onStickerFlipped(sticker: Sticker, isVertical: Boolean) {

        val stickerActionOptions =
            if (isVertical) ActionOptions.V_FLIP else ActionOptions.H_FLIP

        (delegate as BCardEditorActivity).redoActions.clear()
        (delegate as BCardEditorActivity).undoActions.add(
            CardActionModel(
                CardType.BACK,
                stickerActionOptions,
                null,
                sticker
            )
        )
        (delegate as BCardEditorActivity).updateUndoRedoState()
    }
    // Clears activePanel, so after an image is added the next change on a text sticker binds
    // options rather than opening the editor.
    override fun onImageStickerAdded(sticker: ImageSticker) {
        Log.d(
            (delegate as BCardEditorActivity).logTag, "onStickerAdded"
        )
        (delegate as BCardEditorActivity).activePanel = null
        if (sticker.addToHistory) {
            (delegate as BCardEditorActivity).redoActions.clear()
            (delegate as BCardEditorActivity).undoActions
                .add(CardActionModel(CardType.BACK, ActionOptions.ADD, null, sticker))
            (delegate as BCardEditorActivity).updateUndoRedoState()
        }
        if (sticker.editable) {
            // Show sticker-specific editor
            (delegate as BCardEditorActivity).showStickerEditor(sticker)
        } else {
            // Sticker not editable => reset editor
            (delegate as BCardEditorActivity).backStickerView?.let {
                (delegate as BCardEditorActivity).resetStickerEditor(it, false)
            }
        }
    }

    // Forwards positionUs to every loader in the delegate array, in array order.
    override fun reevaluateBuffer(positionUs: Long) {
        @Suppress("UNCHECKED_CAST")
        val caster: Array<MediaLoader> = delegate as Array<MediaLoader>
        for (loader in caster) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    // Minimum over loaders, skipping any that report Long.MIN_VALUE, the end of source. Example:
    // 5000, MIN_VALUE and 3000 give 3000. If all are skipped or the array is empty, MAX_VALUE
    // survives and MIN_VALUE is returned.
    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE
        @Suppress("UNCHECKED_CAST")
        val caster: Array<MediaLoader> = delegate as Array<MediaLoader>
        for (loader in caster) {
            val loaderBufferedPositionUs = loader.getBufferedPositionUs()
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = min(bufferedPositionUs, loaderBufferedPositionUs)
            }
        }
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else bufferedPositionUs
    }

    // Same rule as getBufferedPositionUs, applied to next load positions.
    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs = Long.MAX_VALUE
        @Suppress("UNCHECKED_CAST")
        val caster: Array<MediaLoader> = delegate as Array<MediaLoader>
        for (loader in caster) {
            val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = min(nextLoadPositionUs, loaderNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
    }

    // Runs rounds until no loader has anything left or a round makes no progress. Example: loaders
    // next at 1000 and 4000, positionUs 2000: only the first loads; if it then reports 5000, the
    // next round's minimum is 4000 and the second loads. Returns true if any round made progress.
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        while (true) {
            // Recomputed each round because loading moves the loaders' positions.
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            @Suppress("UNCHECKED_CAST")
            val caster: Array<MediaLoader> = delegate as Array<MediaLoader>
            var madeProgressThisIteration = false
            for (loader in caster) {
                val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
                // A loader loads if it holds the overall minimum, or if it is not finished and
                // sits at or before positionUs.
                if (loaderNextLoadPositionUs == nextLoadPositionUs
                    || loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs
                ) {
                    madeProgressThisIteration =
                        madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
            // A round with no progress ends the loop, so loaders that report a position but cannot
            // load do not make it spin forever.
            if (!madeProgressThisIteration) {
                return madeProgress
            }

        }
    }
    // Typed Nothing so the stream getter's catch can end in a throw without a return value.
    private fun rethrow(e: Throwable): Nothing { throw e }

    @Throws(IOException::class)
    override fun skip(rawBytes: Long): Long {
        val bytes = rawBytes
        if (bytes < 0) {
            return 0
        }

        var remaining = bytes
        while (remaining > 0) {

            val chunk = (delegate as InputStream).skip(remaining)
            if (chunk > 0) {
                remaining -= chunk
            } else {
                // No bytes were skipped. Check whether we've reached the end of the stream.
                if ((delegate as InputStream).read() == -1) {
                    break
                } else {
                    remaining--
                }
            }
        }

        // Fewer than requested only when the end of the stream was reached.
        val skipped = bytes - remaining
        return skipped
    }

    @Throws(IOException::class)
    override fun readFully(buffer: ByteArray, byteCount: Int): Int {
        var bytesRead = 0
        var lastReadResult = 0
        while (bytesRead < byteCount) {
            lastReadResult = (delegate as InputStream).read(buffer, bytesRead, byteCount - bytesRead)
            if (lastReadResult == -1) {
                // The end of the stream was reached.
                break
            }
            bytesRead += lastReadResult
        }
        if (bytesRead == 0 && lastReadResult == -1) {
            throw EndOfFileException()
        }
        return bytesRead
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Big-endian: the first byte is high. Example: 0x12 then 0x34 give 0x1234, which is 4660;
        // readByte yields 0..255, so no sign bits spread.
        val b1 = readByte().toInt()
        val b2 = readByte().toInt()
        return (b1 shl 8) or b2
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        // read() gives 0..255 or -1; the end throws instead, so callers never see a -1 sentinel.
        val value = (delegate as InputStream).read()

        if (value == -1) throw EndOfFileException()

        val short = value.toShort()
        return short
    }

    // Uses the clock source's current timestamp when it yields one, else the system time now.
    override val timestamp: Long
        get() {
            return (delegate as TimestampClock).source.current()?.millis
                ?: Timestamp(System.currentTimeMillis(), null).millis
        }
    // The name is encoded with false and each value with true, so the wrapped builder holds
    // encoded forms only; getAll and names decode on the way out.
    override fun addHeader(name: String, values: Iterable<String>) {
        val packed = name.encodeComponent(false)
        val headerValues = ArrayList<String>()
        for (value in values) {
            headerValues.add(value.encodeComponent(true))
        }

        (delegate as ParameterMapBuilder).addHeader(packed, headerValues)
    }

    // Callers pass plain names because the lookup encodes first; null if absent, otherwise values
    // decoded with plus read as space.
    override fun getAll(name: String): List<String>? {
        val packed = name.encodeComponent(false)
        val list = (delegate as ParameterMapBuilder).getAll(packed)
        return list?.map { it.decodeComponent(plusIsSpace = true) }
    }

    // Returns the entries of the view Builders.build makes, without the decoding that getAll and
    // names apply here.
    override fun getHeaderEntries(): Set<Any> {

        val headerEntries = Builders.build(delegate as ParameterMapBuilder) as StringValuesView
        val body = headerEntries.entries()

        return body

    }

    // Meaningful only on the kind-16 instance made by the ModuleConfig constructor, whose delegate
    // is the config.
    override val body: Any?
        get() = (delegate as ModuleConfig).body
    // Keys are decoded with decodeComponent's defaults, unlike getAll's plusIsSpace; the set drops
    // keys that decode to the same name.
    override fun names(): Set<Any> {

        val valueIterable = (delegate as ParameterMapBuilder).values.keys

        val destination = ArrayList<String>(valueIterable.size)

        for (item in valueIterable) {

            destination.add(item.decodeComponent())
        }

        val names = destination.toSet()
        return names
    }
    // True at the first loader that is loading; false for an empty array.
    override fun isLoading(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val caster: Array<MediaLoader> = delegate as Array<MediaLoader>
        for (loader in caster) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    // Only the error message reaches the mediation callback.
    override fun onInitFailed(error: IronSourceError) {

        (delegate as InitializationCompleteCallback).onInitializationFailed(
            error.errorMessage
        )

    }

    override fun onInitSuccess() {
        // Runs before onInitializationSucceeded, so anything the callback triggers runs after this
        // set(true).
        IronSourceMediationAdapter.a().set(true)
        (delegate as InitializationCompleteCallback).onInitializationSucceeded()
    }

    override fun a(result: Any?) {
        // Kind 6 forwards to I7_2.a(); every other kind treats delegate as another
        // DelegatingListener and calls its a(false), which then works on that instance's d3
        // delegate.
        when(kind){
            6 -> (delegate as I7_2).a()
            else ->   (delegate as DelegatingListener).a(false)
        }
    }

    override fun a(success: Boolean) {
        val controller = delegate as d3
        // tappx_sync_required is written false only on success; d3.c is called either way.
        if (success) {
            d3.a(controller).a.edit().putBoolean("tappx_sync_required", false).apply()
        }

        d3.c(controller)
    }

    // Both casts are unchecked: result must be a LocationSettingsResponse and delegate the kind-9
    // lambda.
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (delegate as (LocationSettingsResponse) -> Unit).invoke(result as LocationSettingsResponse)
    }

    // Copies the InputStream data to file through a 64 KiB (65536 byte) buffer from the pool.
    // Returns true only when the whole stream was written and the file closed; an IOException is
    // logged when StreamEncoder debug logging is on and gives false.
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val arrayPool = (delegate as ArrayPool)
        val bytes: ByteArray = arrayPool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            while (true) {
                val read = (data as InputStream).read(bytes)
                if (read == -1) {
                    break
                }
                os.write(bytes, 0, read)
            }
            // Closing inside try lets a failure on close count as a failed encode;
            // FileOutputStream.close on an already closed stream does nothing, so the finally
            // close is harmless.
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) { /* ignored */
                }
            }
            // In finally, the buffer goes back to the pool on every path, failures included.
            arrayPool.put(bytes)
        }

        return success
    }

    // Reads the system clock directly and ignores delegate.
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    // Re-enables the section controls and the pager; drag finish and delete re-enable only the
    // pager.
    override fun enableScroll(){
        (delegate as BCardEditorActivity).setEditingEnabled(
            true
        )
        (delegate as BCardEditorActivity).binding?.viewPager?.scrollEnabled = true
    }

    override fun zza(): zzwe {
        val metricBuilder = zzrd()
        // Model type is thick or thin per ModelSelector; the zzrb delegate then sets the status
        // passed into the same builder.
        if(ModelSelector.useThickModel()){
            metricBuilder.zze(zzra.TYPE_THICK)
        }else{
            metricBuilder.zze(zzra.TYPE_THIN)
        }

        val statusBuilder = zzrs()
        (statusBuilder).zzb(delegate as zzrb)
        metricBuilder.zzh((statusBuilder).zzc())
        return zzws.zzf(metricBuilder)
    }
    @Throws(IOException::class)
    override fun c(): FileChannel {
        val p = delegate as ParcelFileDescriptor


        // statSize is -1 when the descriptor is not a regular file, such as a pipe or socket; it
        // is then closed before throwing, so the caller must not use it again.
        if (p.statSize == -1L) {

            p.close()

            throw IllegalArgumentException(
                "Not a file: $p"
            )
        } else {

            // AutoCloseInputStream closes the descriptor when the stream or its channel is closed.
            return ParcelFileDescriptor.AutoCloseInputStream(p).channel
        }

    }
    val stream: BatchConnection
        get() {
            // Each access opens a new connection and output stream; nothing is cached.
            try {
                val c = delegate as AnalyticsConfiguration
                val serverUrl = c.serverUrl
                // A non-empty serverUrl wins; otherwise the zone picks the host and useBatch picks
                // the batch path over the per-event path. Example: no serverUrl, EU zone, useBatch
                // false gives the EU per-event endpoint.
                val endpoint: String = if (serverUrl != null && serverUrl.length != 0) {
                    serverUrl
                } else if (c.serverZone == ServerZone.EU) {
                    if (c.useBatch) {
                        "https://api.eu.amplitude.com/batch"
                    } else {
                        "https://api.eu.amplitude.com/2/httpapi"
                    }
                } else if (c.useBatch) {
                    "https://api2.amplitude.com/batch"
                } else {
                    "https://api2.amplitude.com/2/httpapi"
                }
                val url = try {
                    URL(endpoint)
                } catch (e: MalformedURLException) {
                    // Wrapped as IOException so callers handle one exception type for the setup.
                    throw IOException("Attempted to use malformed url: $endpoint", e)
                }
                val connection =
                    (url.openConnection() as HttpURLConnection).apply {
                        this.requestMethod = "POST"
                        this.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                        this.setRequestProperty("Accept", "application/json")
                        this.doOutput = true
                        this.doInput = true
                        // Timeouts are in milliseconds: 15 s to connect, 201 s to read.
                        this.connectTimeout = 15000
                        this.readTimeout = 201000
                    }
                // Getting outputStream connects implicitly, so connection failures surface here as
                // IOException.
                val stream = connection.outputStream
                return BatchConnection(
                    this,
                    connection,
                    stream
                )
            } catch (undeclared: Throwable) {
                rethrow(undeclared)
            }
        }

    fun deliverResponse(request: HttpRequest, response: HttpResponse) {
        // Marking and the marker happen on the calling thread before the executor runs the
        // DeliveryRunnable, which may run later on another thread.
        request.markDelivered()
        request.addMarker("post-response")

        DeliveryRunnable(19, request, response).let { (delegate as Executor).execute(it) }
    }

    override fun onBidTokenCollected(bidToken: String) {
        // The token is logged, then passed on as the signal's success value.
        Log.d(VungleMediationAdapter.TAG, "Liftoff Monetize bidding token=${bidToken}")
        (delegate as SignalCallbacks).onSuccess(bidToken)
    }

    override fun onBidTokenError(message: String) {
        // The SDK's message is not used; every failure carries code 108 and a fixed text, logged
        // as a warning before the callback.
        val error =
            AdError(
                108,
                "Liftoff Monetize returned an empty bid token.",
                "com.google.ads.mediation.vungle"
            )
        Log.w(VungleMediationAdapter.TAG, error.toString())

        (delegate as SignalCallbacks).onFailure(error)
    }

    override fun requestAgeSignals(options: AgeSignalsRequest): Task<*> {

        // Returns an already completed Task: success with delegate when it is a non-null response,
        // otherwise a failed Task with IllegalStateException; options are not read.
        val result: Task<AgeSignalsResponse> =
            (delegate as AgeSignalsResponse?)?.let { response ->
                Tasks.forResult(response)

            } ?: Tasks.forException(
                IllegalStateException(
                    "FakeAgeSignalsManager not configured with a response or exception."
                )
            )
        return result
    }

    override fun onVideoMute() {

        // Each video event goes to the object that VungleRtbNativeAd.d returns for the delegate
        // ad.
        VungleRtbNativeAd.d(delegate as VungleRtbNativeAd).onVideoMute()

    }

    override fun onVideoPlay() {
        VungleRtbNativeAd.d(delegate as VungleRtbNativeAd).onVideoPlay()
    }

    override fun onVideoPause() {
        VungleRtbNativeAd.d(delegate as VungleRtbNativeAd).onVideoPause()
    }

    override fun onVideoUnmute() {
        VungleRtbNativeAd.d(delegate as VungleRtbNativeAd).onVideoUnmute()
    }

    override fun onVideoEnd() {

        // End is reported as onVideoComplete, the only event whose name changes on the way.
        VungleRtbNativeAd.d(delegate as VungleRtbNativeAd).onVideoComplete()

    }
}
