/*
 * Adapts one untyped delegate to several unrelated jobs: bridging OkHttp cookies to a java.net
 * CookieManager, forwarding flag writes, checking and building coil memory cache entries,
 * returning a buffer to a pool, and decoding barcodes with ZXing. Each method casts the delegate
 * to the type it needs, so a caller must pair an instance with the methods that fit its delegate,
 * or the cast throws ClassCastException. The constructors pick the delegate: a CookieManager, or,
 * from an Int, a ParameterMap or DelayedFlags. For images, buildMemoryCacheKey derives a key,
 * findInMemoryCache looks it up and checks that it fits the request, and buildCacheResult wraps
 * the hit. decodeBarcode writes its result into the delegate, so it replaces the value that was
 * there before.
 */
package app.imaging

import coil.request.ImageRequest as AnimationEndListener
import coil.request.Options as ContextHolder
import coil.request.SuccessResult as ImageResult

import okhttp3.internal.concurrent.TaskRunner

import app.net.ParameterMap

import graphics.ImageUtils
import graphics.RequestUtils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import coil.decode.DataSource
import coil.memory.MemoryCache.Key
import coil.size.Scale

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

import flags.DelayedFlags

import java.io.IOException
import java.net.CookieManager
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import bitmaps.BarcodeImageGenerator

import buffers.BufferPools
import buffers.ByteBufferHolder

import okhttp3.Cookie
import okhttp3.CookieJar as HeaderMap
import okhttp3.HttpUrl as AppOpenAdCore
import okhttp3.internal.delimiterOffset
import okhttp3.internal.toCanonicalHost
import okhttp3.internal.trimSubstring
import okhttp3.internal.platform.Platform



import app.memory.CacheValue
import cache.MemoryStore

import coil.key.Keyer

import coil.EventListener

import coil.size.Dimension.Pixels
import app.size.Size

import app.rum.RumFlagWriter

/**
 * The only state is the mutable delegate, whose runtime type decides which methods can run.
 */
class CookieBarcodeHelper(var delegate: Any? = null) : HeaderMap,
    RumFlagWriter {

    /**
     * Gets the header map for the URL's URI from the CookieManager and parses each value of any
     * "Cookie" or "Cookie2" key into Cookie objects; an IOException is logged and yields an empty
     * list.
     */
    override fun loadForRequest(url: AppOpenAdCore): List<Cookie> {
        val cookieHeaders: Map<String, List<String>>
        try {
            // An empty map is passed as the request headers.
            cookieHeaders = (delegate as CookieManager).get(url.toUri(), mapOf<String, List<String>>())
        } catch (e: IOException) {
            // resolve("/...") swaps the path for "/..." and drops the query, so the log keeps only
            // scheme, host and port.
            Platform.get().log("Loading cookies failed for ${url.resolve("/...")!!}", Platform.WARN, e)
            return emptyList()
        }

        // Stays null until a matching header is found, so no list is allocated when there is none.
        var cookies: MutableList<Cookie>? = null
        for ((key, value) in cookieHeaders) {
            if (("Cookie".equals(key, ignoreCase = true)
                        || "Cookie2".equals(key, ignoreCase = true)) && value.isNotEmpty()
            ) {
                for (header in value) {
                    if (cookies == null) cookies = mutableListOf()
                    val localCookies: MutableList<Cookie> = mutableListOf()
                    val headerEnd = header.length
                    var pos = 0
                    // Each pass consumes one name=value pair up to the next ';' or ','; for
                    // example "a=1; b=\"x\"" gives a=1 at positions 0 to 3, then b=x after
                    // trimming and quote stripping.
                    while (pos < headerEnd) {
                        // delimiterOffset returns headerEnd when no delimiter follows, so the
                        // final pair runs to the end of the header.
                        val pairEqualsSign = header.delimiterOffset(";,", pos, headerEnd)
                        val equalsSign = header.delimiterOffset('=', pos, pairEqualsSign)
                        val name = header.trimSubstring(pos, equalsSign)
                        // Names starting with '$' are skipped entirely, value and all.
                        if (!name.startsWith("$")) {
                            // A pair with no '=' gets an empty value.
                            var value = if (equalsSign < pairEqualsSign) {
                                header.trimSubstring(equalsSign + 1, pairEqualsSign)
                            } else ""

                            // If the value is quoted, strip the quotes.
                            if (value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                                value = value.substring(1, value.length - 1)
                            }

                            // trimSubstring already trimmed both parts, but quote stripping can
                            // expose edge spaces: "\" x\"" becomes " x" and this require throws
                            // IllegalArgumentException.
                            require(name.trim() == name) { "name is not trimmed" }
                            require(value.trim() == value) { "value is not trimmed" }
                            // A Cookie header carries no attributes, so each cookie takes the
                            // request's canonical host, path "/" and the same fixed expiry
                            // constant.
                            var domain = url.host
                            domain = domain.toCanonicalHost()
                                ?: throw IllegalArgumentException("unexpected domain: $domain")

                            localCookies.add(
                                Cookie.Builder()
                                    .name(name)
                                    .value(value)
                                    .expiresAt(253402300799999L)
                                    .domain(domain)
                                    .path("/")
                                    .build()
                            )
                        }
                        // Adding 1 skips the delimiter; after the last pair pos exceeds headerEnd
                        // and the loop ends.
                        pos = pairEqualsSign + 1
                    }

                    // Pairs are gathered per header and then appended, keeping header order.
                    cookies.addAll(localCookies)
                }

            }
        }
        // The list is wrapped read-only, so callers cannot change it.
        return if (cookies != null) java.util.Collections.unmodifiableList(cookies) else emptyList()
    }

    override fun setFlag(sessionId: String, active: Boolean) {
        // The delegate must be an Array<RumFlagWriter> with at least two elements, or the index
        // throws.
        val writers = delegate as Array<RumFlagWriter>
        // Only the first two writers are notified.
        for (i in 0 until 2) {
            writers[i].setFlag(sessionId, active)
        }
    }

    /**
     * Turns each cookie into its Set-Cookie string form and hands them all under one "Set-Cookie"
     * key to CookieManager.put; an IOException is logged and swallowed.
     */
    override fun saveFromResponse(url: AppOpenAdCore, cookies: List<Cookie>) {
        val cookieStrings = mutableListOf<String>()
        cookies.forEach { cookieStrings.add(it.toString()) }
        val cookieHeaders = mapOf("Set-Cookie" to cookieStrings)
        try {
            (delegate as CookieManager).put(url.toUri(), cookieHeaders)
        } catch (e: IOException) {
            Platform.get().log("Saving cookies failed for ${url.resolve("/...")!!}", Platform.WARN, e)
        }
    }

    /**
     * Adds delay only when active is true; a false value leaves the DelayedFlags untouched.
     */
    fun setDelayedFlag(delay: Int, active: Boolean) {
        (delegate as DelayedFlags).apply {
            if (active)
                add(delay)
        }
    }

    /** Returns the cached value for [key] if it can serve [request], else null. */
    fun findInMemoryCache(
        request: AnimationEndListener,
        key: Key,
        size: Size,
        scale: Scale,
    ): CacheValue? {
        // Disallow reading from the memory cache if the request disabled it.
        if (!request.memoryCachePolicy.readEnabled) return null

        // Tries the primary store and then the secondary; null if the holder has no cache or both
        // miss.
        val cacheValue = (delegate as coil.a_2).c.value?.let { cache ->
            cache.primary.get(key)
                ?: cache.secondary.get(key)
        } ?: return null

        // A hardware bitmap is only reused when the request allows it.
        val cachedConfig = cacheValue.bitmap.config ?: Bitmap.Config.ARGB_8888
        // A bitmap with a null config is treated as ARGB_8888, which passes this check.
        if (BarcodeImageGenerator.isHardware(cachedConfig) && !request.allowHardware) return null

        // A missing or non-Boolean flag counts as not sampled.
        val isSampled = cacheValue.extras["coil#is_sampled"] as? Boolean ?: false

        // Decides if the cached bitmap may stand in for the requested size; it captures size, key,
        // cacheValue and isSampled.
        fun isCacheValueValid(): Boolean {
            // With no target size, any full-resolution value is accepted and any sampled one is
            // refused.
            if (size == Size.ZERO) {
                return !isSampled
            }

            // When a transformation size was baked into the key, the sizes' strings must match and
            // no other check runs.
            val transformationSize = key.extras["coil#transformation_size"]
            if (transformationSize != null) {
                return transformationSize == size.toString()
            }

            val cachedWidth = cacheValue.bitmap.width
            val cachedHeight = cacheValue.bitmap.height
            // A dimension not given in pixels becomes Int.MAX_VALUE and is treated as unbounded
            // below.
            val dstWidth = (size.width as? Pixels)?.px ?: Int.MAX_VALUE
            val dstHeight = (size.height as? Pixels)?.px ?: Int.MAX_VALUE

            // If the factor comes back as 0.5 for a 200x100 bitmap and a 100x100 target, exact
            // mode gets 200 * 0.5 = 100 for the width, which matches, so it returns true.
            val scalingFactor = BarcodeImageGenerator.computeScaleFactor(
                cachedWidth,
                cachedHeight,
                dstWidth,
                dstHeight,
                scale
            )

            val exactScale = RequestUtils.isExactScale(request)
            if (exactScale) {
                // Accept when one scaled side lands within a pixel of the target.
                val scale = if (scalingFactor > 1) 1.0 else scalingFactor
                if ((kotlin.math.abs(dstWidth - (cachedWidth * scale)) <= 1) ||
                    (kotlin.math.abs(dstHeight - (cachedHeight * scale)) <= 1)
                ) {
                    return true
                }
            } else {
                // Accept when each side is unbounded or within a pixel of the cached size.
                if (((dstWidth in intArrayOf(
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE
                    )) || (kotlin.math.abs(dstWidth - cachedWidth) <= 1)) &&
                    ((dstHeight in intArrayOf(
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE
                    )) || (kotlin.math.abs(dstHeight - cachedHeight) <= 1))
                ) {
                    return true
                }
            }

            // Fallback: accept only at a factor of exactly 1 or in exact mode, and refuse when a
            // sampled bitmap would need upscaling, as with a factor of 2.0 and isSampled true.
            return (scalingFactor == 1.0 || exactScale) && !(scalingFactor > 1.0 && isSampled)
        }

        return if (isCacheValueValid()) cacheValue else null
    }

    /** Create a new [Key] from the request fields. */
    fun buildMemoryCacheKey(
        request: AnimationEndListener,
        data: Any,
        options: ContextHolder,
        eventListener: EventListener,
    ): Key? {
        // Set by the first registered entry whose class accepts data and whose keyer returns
        // non-null.
        var baseKey: String? = null
        val factories = (delegate as coil.a_2).f.c
        run eachFactory@{
            factories.indices.forEach eachIndex@{ i ->
                val (cacheKeyFactory, type) = factories[i] as Pair<*, *>
                cacheKeyFactory as Keyer<Any>
                val mapped = (type as Class<*>).isAssignableFrom(data.javaClass)
                if (mapped) {
                    baseKey = cacheKeyFactory.key(data, options)
                    // Returns from the run block, ending the scan; a null key lets later entries
                    // try.
                    if (baseKey != null) return@eachFactory
                }
            }
        }

        // With no base key there is no memory cache key at all.
        if (baseKey == null) return null

        // Each parameter that has a memory cache key adds it to the key.
        val rawParameters = request.parameters.values()
        val parameters: Map<String, String> = if (rawParameters.isEmpty()) {
            mapOf()
        } else {
            val collected = LinkedHashMap<String, String>()
            val iterator = request.parameters.iterator()
            while (iterator.hasNext()) {
                val (name, entry) = iterator.next()
                // Only parameters that declare a memoryCacheKey join the key, in iteration order,
                // so other parameters do not split cache entries.
                entry.memoryCacheKey?.let { collected[name] = it }
            }
            collected
        }

        // A key without extras is built when no parameter contributed.
        return if (parameters.isEmpty()) {
            Key(baseKey!!)
        } else {
            Key(baseKey!!, parameters.toMutableMap())
        }
    }

    /**
     * The holder's buffer must be array-backed, since array() throws otherwise; its array is
     * returned to the default pool.
     */
    fun flushBufferToArray() {
        BufferPools.DEFAULT.release((delegate as ByteBufferHolder).buffer.array())
    }

    /**
     * Reads src as is and then, if nothing was found, inverted, so light-on-dark codes can also be
     * read; a null src returns null.
     */
    fun decodeBarcode(src: PlanarYUVLuminanceSource?, mReader: MultiFormatReader): Result? {
        // Cleared first so a failed or skipped decode returns null, not an older delegate.
        delegate = null
        if (src != null) {
            var bitmap = BinaryBitmap(HybridBinarizer(src))
            try {
                // Any exception here is printed and treated as no result.
                delegate = mReader.decodeWithState(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The reader is reset after each attempt so state from one try does not carry into
                // the next.
                mReader.reset()
            }
            if (delegate as Result? == null) {
                val invertedSource = src.invert()
                bitmap = BinaryBitmap(HybridBinarizer(invertedSource))
                try {
                    // Only NotFoundException is caught here; other exceptions propagate after the
                    // reset in finally.
                    delegate = mReader.decodeWithState(bitmap)
                } catch (ignored: NotFoundException) {
                } finally {
                    mReader.reset()
                }
            }
        }
        return delegate as Result?
    }

    constructor(cookieHandler: CookieManager) : this(delegate = cookieHandler)

    /**
     * The value 4 selects a ParameterMap on the shared TaskRunner measured in minutes; any other
     * value selects DelayedFlags(2, false).
     */
    constructor(i: Int) : this(
        delegate = when (i) {
            4 -> ParameterMap(TaskRunner.INSTANCE, TimeUnit.MINUTES)
            else -> DelayedFlags(2, false)
        }
    )

    companion object {
        // Wraps the cached bitmap in a BitmapDrawable with the request's resources, marks the
        // source as memory cache, copies the disk cache key and sampled flag from the extras, and
        // uses false for the last argument when chain is null.
        @JvmStatic
        fun buildCacheResult(
            chain: coil.intercept.b_2?,
            request: AnimationEndListener,
            key: Key,
            cacheValue: CacheValue,
        ): ImageResult {
            // Create the image result.
            val cachedBitmap = cacheValue.bitmap
            val drawable = BitmapDrawable(request.context.resources, cachedBitmap)
            val dataSource = DataSource.MEMORY_CACHE
            val extras = cacheValue.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = (extras["coil#is_sampled"] as? Boolean) ?: false
            val config = ImageUtils.defaultBitmapConfig
            val primaryKey = chain?.g ?: false

            return ImageResult(
                drawable,
                request,
                dataSource,
                key,
                diskCacheKey,
                isSampled,
                primaryKey
            )
        }

        // Builds a new hint map on each call whose POSSIBLE_FORMATS lists 17 formats, covering 1D
        // and 2D types, for a MultiFormatReader.
        @JvmStatic
        fun createBarcodeHints(): EnumMap<DecodeHintType, Any> {
            val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
            val formatList = ArrayList<BarcodeFormat>()
            formatList.add(BarcodeFormat.AZTEC)
            formatList.add(BarcodeFormat.CODABAR)
            formatList.add(BarcodeFormat.CODE_39)
            formatList.add(BarcodeFormat.CODE_93)
            formatList.add(BarcodeFormat.CODE_128)
            formatList.add(BarcodeFormat.DATA_MATRIX)
            formatList.add(BarcodeFormat.EAN_8)
            formatList.add(BarcodeFormat.EAN_13)
            formatList.add(BarcodeFormat.ITF)
            formatList.add(BarcodeFormat.MAXICODE)
            formatList.add(BarcodeFormat.PDF_417)
            formatList.add(BarcodeFormat.QR_CODE)
            formatList.add(BarcodeFormat.RSS_14)
            formatList.add(BarcodeFormat.RSS_EXPANDED)
            formatList.add(BarcodeFormat.UPC_A)
            formatList.add(BarcodeFormat.UPC_E)
            formatList.add(BarcodeFormat.UPC_EAN_EXTENSION)
            hints[DecodeHintType.POSSIBLE_FORMATS] = formatList
            return hints
        }
    }
}
