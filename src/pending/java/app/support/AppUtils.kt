/*
 * Static helpers with no shared flow between them. They build timeout-aware byte sources and sinks
 * over sockets, files and streams, and format strings leniently. They parse Gson objects into
 * telemetry model types, turning type, number and null errors into JsonParseException. They map
 * HTTP status codes to API results and decide whether a cached HTTP response may be stored. The
 * rest are reflection helpers, overflow-checked addition and division by 8 under a RoundingMode.
 * The two mutable fields are not read or written by any method in this object, so callers that
 * share them must order their own access.
 */
package app.support

import actiontargets.TargetParser
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import apiresults.ApiError
import apiresults.BadRequestError
import apiresults.GenericError
import apiresults.OkResult
import apiresults.PayloadTooLargeError
import apiresults.RateLimitError
import apiresults.RequestTimeoutError
import app.holders.SharedHolder
import app.keys.ScopeQualifier
import app.util.DelegatingListener
import classnames.ClassNameResolver
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.datadog.android.rum.model.ErrorEvent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import containers.ContextHolder
import display.DisplayParser
import httpcache.HttpRequest
import httpcache.HttpResponse
import params.ParameterSource
import params.Parameters
import params.ParametersImpl
import params.PercentCodec
import positions.PositionParser
import rummodel.ActionEvent2
import rummodel.BuildTimeInfo
import rummodel.CellularInfo
import rummodel.ContextData
import rummodel.DisplayInfo
import rummodel.ResourceEvent
import rummodel.ViewportSize
import streams.RealSink
import streams.RealSource
import streams.Sink
import streams.SinkAdapter
import streams.SocketTimeout
import streams.Source
import streams.SourceAdapter
import streams.Timeout
import targetsets.TargetSet
import telemetry.TelemetryEvent
import timing.Duration
import timing.DurationConverter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.Socket
import java.util.LinkedHashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass
import org.json.JSONObject

object AppUtils {
    const val NONE: Int = 0

    var instance: DelegatingListener? = null

    var initialized: Boolean = false

    /**
     * The key is the resolved class name, then "@", then the activity's hashCode(), so two live
     * instances of one class get different keys unless their hash codes collide.
     */
    fun activityKey(activity: androidx.appcompat.app.AppCompatActivity): String {
        return ClassNameResolver.resolve(activity.javaClass.kotlin) + "@" + activity.hashCode()
    }

    /**
     * The same SocketTimeout instance is passed to both the inner and the outer RealSink, so both
     * layers use one timeout object bound to this socket.
     */
    fun socketSink(socket: Socket): RealSink {
        val timeout = SocketTimeout(socket)
        val sink = RealSink(socket.getOutputStream(), timeout)
        return RealSink(timeout, sink)
    }

    /**
     * Surplus placeholders stay as literal text and surplus arguments are listed at the end. For
     * example, ("a %s b %s", 1) gives "a 1 b %s", and ("x", 1, 2) gives "x [1, 2]". An argument
     * whose toString() throws is logged at WARNING and shown as "<ClassName@hex threw
     * ExceptionName>", so a faulty argument never aborts the formatting.
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        // the arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val args: Array<Any?> = args as Array<Any?>

        for (i in args.indices) {
            val arg = args[i]
            args[i] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val objectToString: String =
                        arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }

        // The capacity allows about 16 characters per argument, to limit regrowth for typical
        // short values.
        val builder: StringBuilder = StringBuilder(template.length + 16 * args.size)
        var templateStart: Int = 0
        var i: Int = 0
        while (i < args.size) {
            // The search starts after the last consumed placeholder, so text already copied is
            // never scanned again. It stops early when the template runs out of "%s".
            val placeholderStart: Int = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            // Skips the two characters of "%s" so that they are not copied into the output.
            templateStart = placeholderStart + 2
        }
        // Copies the rest of the template after the last substituted placeholder, including any
        // "%s" left without an argument.
        builder.append(template, templateStart, template.length)

        // arguments without a placeholder are appended in square brackets
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ").append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * With no existing set, the result depends on keys. Null keys return null, and an empty array
     * also returns the null targetSet. One key returns the map's value itself, which may be null
     * for a missing key. Several keys build a new TargetSet from each lookup, for example
     * ["a","b"] adds map["a"] and map["b"]. With an existing set, the looked-up values are added
     * into that same instance, which is mutated and returned.
     */
    fun mergeInto(targetSet: TargetSet?, keys: Array<String>?, map: Map<String, TargetSet?>): TargetSet? {
        return if (targetSet == null) {
            if (keys == null) return null
            if (keys.size == 1) return map.get(keys.get(0))
            if (keys.size > 1) {
                val newSet = TargetSet()
                for (s in keys) {
                    newSet.add(map.get(s))
                }
                newSet
            } else {
                targetSet
            }
        } else {
            if (keys != null && keys.size == 1) targetSet.add(map.get(keys.get(0)))
            else if (keys != null && keys.size > 1) {
                for (s in keys) {
                    targetSet.add(map.get(s))
                }
            }
            targetSet
        }
    }

    /**
     * Any Throwable from the class lookup yields null. getField only sees public fields, including
     * inherited ones. If the field is absent, getField throws NoSuchFieldException to the caller.
     * For a static field, Field.get ignores the Configuration receiver.
     */
    fun readStaticField(staticSelector: String, fieldName: String?, activityInfo: Configuration?): Any? {
        val clazz = try {
            Class.forName(staticSelector)
        } catch (ex: Throwable) {
            null
        } ?: return null
        val field = clazz.getField(fieldName) ?: return null
        return field[activityInfo]
    }

    /**
     * Opening with append = true keeps existing bytes, unlike truncatingFileSink, which opens with
     * false and empties the file first.
     */
    fun appendingFileSink(file: File): RealSink {
        return RealSink(FileOutputStream(file, true), Timeout())
    }

    /**
     * This source uses the shared Timeout.NONE, whereas sourceOf creates a fresh Timeout for each
     * stream.
     */
    fun fileSource(file: File): RealSource {
        return RealSource(FileInputStream(file), Timeout.NONE)
    }

    /**
     * getDeclaredConstructor looks up the no-argument constructor of any visibility. Calling a
     * constructor that is not accessible still fails with IllegalAccessException. A missing class
     * becomes IllegalArgumentException.
     */
    fun instantiateGlideModule(className: String): OkHttpGlideModule {
        val clazz: Class<*> = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", e)
        }

        // This must be a nullable var because throwGlideModuleError is declared to return Unit.
        // The compiler cannot tell that each catch branch ends by throwing.
        var module: Any? = null
        try {
            module = clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwGlideModuleError(clazz, e)
        } catch (e: IllegalAccessException) {
            throwGlideModuleError(clazz, e)
        } catch (e: NoSuchMethodException) {
            throwGlideModuleError(clazz, e)
        } catch (e: InvocationTargetException) {
            throwGlideModuleError(clazz, e)
        }

        // The type check also rejects null and smart-casts module, so the return below is typed
        // without an explicit cast.
        if (module !is OkHttpGlideModule) {
            throw RuntimeException("Expected instanceof GlideModule, but found: " + module)
        }
        return module
    }

    /**
     * The sum is computed exactly in Long, and narrowing changes it only on overflow. For example,
     * Int.MAX_VALUE + 1 gives 2147483648L, which narrows to -2147483648, so the check fails and
     * the call throws.
     */
    fun checkedAdd2(a: Int, b: Int): Int {
        val result: Long = a.toLong() + b
        val casted: Int = result.toInt()
        if (casted.toLong() != result) {
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }
        return casted
    }

    /**
     * The sign of the result follows a relative to b, because the difference a − b is compared
     * against zero.
     */
    fun compareDurations(a: Duration, b: Duration): Int {
        val compare = a.minus(b)
        return DurationConverter.compare(compare, 0L)
    }

    /**
     * Despite the method's name, 200 maps to OkResult. Codes 400, 413 and 429 parse the body
     * strictly, so a malformed body throws JSONException to the caller, and 408 ignores the body.
     * For any other code, a null or empty body gives an empty object, and a non-JSON body is
     * wrapped. For example, 500 with "oops" becomes GenericError({"error":"oops"}).
     */
    fun parseErrorResponse(code: Int, body: String?): ApiError {
        return when (code) {
            200 -> OkResult()
            400 -> BadRequestError(JSONObject(body))
            408 -> RequestTimeoutError()
            413 -> PayloadTooLargeError(JSONObject(body))
            429 -> RateLimitError(JSONObject(body))
            else -> {
                var errorObj = JSONObject()
                if (body != null && body.isNotEmpty()) {
                    try {
                        errorObj = JSONObject(body)
                    } catch (e: Exception) {
                        errorObj.put("error", body)
                    }
                }
                GenericError(errorObj)
            }
        }

    }

    /**
     * A name with no values contributes an empty list rather than being skipped. Names are decoded
     * with PercentCodec's default handling of '+'. Values are decoded with plusIsSpace = true, so
     * "c+d" becomes "c d".
     */
    fun parseQueryParameters(urlEncoded: ParameterSource): Parameters {
        val builder = com.bumptech.glide.c_2.G()
        for (name in urlEncoded.names()) {
            val value = urlEncoded.getAll(name) ?: emptyList()
            val encodedName = PercentCodec.decode(name)
            val encodedValues = value.map { PercentCodec.decode(it, plusIsSpace = true) }

            builder.appendAll(encodedName, encodedValues)
        }
        return ParametersImpl(builder.values)
    }

    fun buffer(source: Source): SourceAdapter {
        return SourceAdapter(source)
    }

    /**
     * The has() check makes an absent key return null instead of letting getString throw
     * JSONException.
     */
    fun getStringOrNull(name: String, json: JSONObject): String? {
        return json.let { key ->
            if (key.has(name)) {
                key.getString(name).toString()
            } else {
                null
            }
        }
    }

    /**
     * As in socketSink, one SocketTimeout is shared by the inner and the outer RealSource.
     */
    fun socketSource(socket: Socket): RealSource{
        val timeout=SocketTimeout(socket)
        val source=RealSource(socket.getInputStream(),timeout)
       return RealSource(timeout,source)
    }

    fun truncatingFileSink(file: File): RealSink {
        return RealSink(FileOutputStream(file, false), Timeout())
    }

    fun sourceOf(inputStream: InputStream): RealSource {
        return RealSource(inputStream, Timeout())
    }

    /**
     * Divides by the fixed divisor 8 and rounds as the mode requires. Truncated division is done
     * first, then nudged by one when needed. For example, 12 with HALF_EVEN gives 2, 20 with
     * HALF_EVEN stays 2, and -12 with FLOOR gives -2.
     */
    fun divideRounded(numerator: Int, mode: RoundingMode): Int {

        /* Since truncated division is necessary for some rounding modes, we do it here once and then
   * correct it if needed. */

        val quotient = numerator / 8
        // Kotlin Int division truncates toward zero, so the remainder takes the numerator's sign.
        // For example, -12 gives quotient -1 and remainder -4.
        val remainder = numerator - 8 * quotient
        // Exact quotients return before the mode is examined. Every mode therefore agrees on them,
        // and UNNECESSARY below throws whenever it is reached.
        if (remainder == 0) {
            return quotient
        }
        // The XOR's sign bit is set when the numerator and 8 differ in sign. The arithmetic shift
        // turns that into -1 or 0, and OR 1 gives -1 or 1. For -12, (-12 xor 8) is -4, which
        // yields sign -1.
        val sign = 1 or ((numerator xor 8) shr Integer.SIZE - 1)
        val increment: Boolean
        when (mode) {
            RoundingMode.UNNECESSARY -> {
                if (remainder != 0) {
                    throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                }
                return quotient
            }

            RoundingMode.DOWN -> increment = false

            RoundingMode.UP -> increment = true

            RoundingMode.CEILING -> increment = sign > 0

            RoundingMode.FLOOR -> increment = sign < 0

            RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                val absRemainder = Math.abs(remainder)
                // This equals 2·|r| − 8, which is zero at exactly half of 8, positive above and
                // negative below, without needing a second division.
                val cmpRemainderToHalfDivisor = absRemainder - (Math.abs(8) - absRemainder)
                // A tie rounds away from zero for HALF_UP. For HALF_EVEN it rounds away only when
                // the quotient is odd, so 12 (1.5) goes to 2 and 20 (2.5) stays 2. HALF_DOWN keeps
                // the truncated value.
                if (cmpRemainderToHalfDivisor == 0) { // exactly on the half mark
                    increment =
                        ((mode) == RoundingMode.HALF_UP || ((mode) == RoundingMode.HALF_EVEN) && (quotient and 1 != 0))
                } else {
                    increment =
                        cmpRemainderToHalfDivisor > 0 // closer to the UP value
                }
            }

            else -> throw AssertionError()
        }
        // Adding the sign moves the result one step away from zero. For example, -12 with HALF_UP
        // gives -1 + -1 = -2.
        return if (increment) quotient + sign else quotient
    }

    /**
     * In every parse method here, a key that is absent makes get return null, so optional fields
     * use ?.let. A required field then throws NullPointerException, which is wrapped with
     * IllegalStateException and NumberFormatException into JsonParseException naming the target
     * type. A JSON null makes asJsonObject throw IllegalStateException. Other exception types pass
     * through unchanged.
     */
    fun parseAction(jsonObject: JsonObject): ActionEvent2 {
        return try {
            val actionEvent = ActionEvent2(
                jsonObject.get("position")?.let { PositionParser.fromJson(it.asJsonObject) },
                jsonObject.get("target")?.let { TargetParser.fromJson(it.asJsonObject) }
            )

            actionEvent
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type DdAction", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type DdAction", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type DdAction", e)
        }
    }

    /**
     * Both fields are optional, so an object with neither key yields CellularInfo(null, null).
     */
    fun parseCellular(jsonObject: JsonObject): CellularInfo {
        return try {
            val cellularInfo = CellularInfo(
                jsonObject.get("technology")?.asString,
                jsonObject.get("carrier_name")?.asString
            )

            cellularInfo
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Cellular", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Cellular", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Cellular", e)
        }
    }

    /**
     * Every entry is copied into an insertion-ordered map, so key order is kept. The JsonElement
     * values are the same references as in the input, not deep copies.
     */
    fun parseContext(jsonObject: JsonObject): ContextData {
        return try {
            val contextData = ContextData(
                LinkedHashMap<String, JsonElement>().also { map ->
                    for ((key, value) in jsonObject.entrySet()) {
                        map.put(key, value )
                    }
                }
            )

            contextData
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Context", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Context", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Context", e)
        }
    }

    /**
     * "message" is required. Every key not listed in RESERVED_PROPERTIES, including unknown keys,
     * is kept as its raw JsonElement in additionalProperties.
     */
    fun parseTelemetry(jsonObject: JsonObject): TelemetryEvent {
        return try {
            val telemetryEvent = TelemetryEvent(
                device = jsonObject.get("device")?.let { com.bumptech.glide.d_2.X(it.asJsonObject) },
                os = jsonObject.get("os")?.let { com.facebook.appevents.e_2.q(it.asJsonObject) },
                message = jsonObject.get("message").asString,
                error = jsonObject.get("error")?.let { com.facebook.appevents.c_2.q(it.asJsonObject) },
                additionalProperties = jsonObject.entrySet()
                    .filterNot { it.key in TelemetryEvent.RESERVED_PROPERTIES }
                    .associate { it.key to it.value }
            )

            telemetryEvent
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e)
        }
    }

    /**
     * Both dimensions are required. A string value that cannot be read as a number ends up as
     * JsonParseException.
     */
    fun parseViewport(jsonObject: JsonObject): ViewportSize {
        return try {
            val viewportSize = ViewportSize(
                width = jsonObject.get("width").asNumber,
                height = jsonObject.get("height").asNumber
            )

            viewportSize
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Viewport", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Viewport", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Viewport", e)
        }
    }

    /**
     * The method is found by comparing each enum constant's jsonValue with the string. An
     * unmatched value makes first throw NoSuchElementException, which is not among the wrapped
     * types. A non-numeric "status_code" throws NumberFormatException and is wrapped.
     */
    fun parseResource(jsonObject: JsonObject): ResourceEvent {
        return try {
            val resourceEvent = ResourceEvent(
                method = ErrorEvent.Method.values().first {
                    it.jsonValue == jsonObject.get("method").asString
                },
                statusCode = jsonObject.get("status_code").asLong,
                url = jsonObject.get("url").asString,
                provider = jsonObject.get("provider")?.let { com.facebook.applinks.b_2.y(it.asJsonObject) }
            )

            resourceEvent
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Resource", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Resource", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Resource", e)
        }
    }

    /**
     * "min", "max" and "average" are required, and "metric_max" may be absent.
     */
    fun parseBuildTime(jsonObject: JsonObject): BuildTimeInfo {
        return try {
            val buildTimeInfo = BuildTimeInfo(
                min = jsonObject.get("min").asNumber,
                max = jsonObject.get("max").asNumber,
                average = jsonObject.get("average").asNumber,
                metricMax = jsonObject.get("metric_max")?.asNumber
            )

            buildTimeInfo
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
        }
    }

    fun parseDisplay(jsonObject: JsonObject): DisplayInfo {
        return try {
            val displayInfo = DisplayInfo(
                viewport = jsonObject.get("viewport")?.let { DisplayParser.viewportFromJson(it.asJsonObject) }
            )

            displayInfo
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Display", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Display", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Display", e)
        }
    }

    /**
     * Always throws, and it keeps the reflective exception as the cause.
     */
    fun throwGlideModuleError(clazz: Class<*>, cause: ReflectiveOperationException?) {
        throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", cause)
    }

    fun bufferedSink(sink: Sink): SinkAdapter {
        return SinkAdapter(sink)
    }

    /**
     * The activity argument is not consulted. The result comes only from SharedHolder.sharedValue,
     * and when that value is unset the call throws IllegalStateException.
     */
    fun getKoinContainer(activity: AppCompatActivity): ContextHolder {
        return SharedHolder.sharedValue ?: throw IllegalStateException("KoinApplication has not been started")
    }

    /**
     * The key joins the resolved class name and the qualifier's toString() with "::".
     */
    fun scopeKey(clazz: KClass<*>, scopeQualifier: ScopeQualifier): String {
        return ClassNameResolver.resolve(clazz).toString() + "::" + scopeQualifier
    }

    /**
     * getMethod finds only public methods, including inherited ones, matched by exact parameter
     * types. It throws NoSuchMethodException when there is no match, and exceptions thrown by the
     * invoked method arrive wrapped in InvocationTargetException.
     */
    fun invokeMethod(instance1: Any, findMethod: String, className: Array<out Class<*>>, vararg methodParam: Any?): Any? {
        return instance1.javaClass.getMethod(findMethod, *className)?.invoke(instance1, *methodParam)
    }

    /**
     * Returns true only when a cause is present and the message contains "getsockname failed". A
     * null message counts as false.
     */
    fun isGetsocknameError(assertionError: AssertionError): Boolean {
        return (assertionError.cause != null && assertionError.message?.contains("getsockname failed") ?: false)
    }

    /**
     * The listed codes are storable unless the response or the request carries no-store. Codes 302
     * and 307 also need explicit freshness or visibility: an Expires header, a max-age other than
     * -1, or public or private. For example, a 302 with "max-age=60" is storable, a bare 302 is
     * not, and unlisted codes such as 206 are never storable.
     */
    fun isCacheable(cachedResponse: HttpResponse, networkRequest: HttpRequest): Boolean {
        return when (cachedResponse.code) {
            HttpURLConnection.HTTP_OK,  // 200
            HttpURLConnection.HTTP_NOT_AUTHORITATIVE,  // 203
            HttpURLConnection.HTTP_NO_CONTENT,  // 204
            HttpURLConnection.HTTP_MULT_CHOICE,  // 300
            HttpURLConnection.HTTP_MOVED_PERM,  // 301
            308,  // permanent redirect
            HttpURLConnection.HTTP_NOT_FOUND,  // 404
            HttpURLConnection.HTTP_BAD_METHOD,  // 405
            HttpURLConnection.HTTP_GONE,  // 410
            HttpURLConnection.HTTP_REQ_TOO_LONG,  // 414
            HttpURLConnection.HTTP_NOT_IMPLEMENTED // 501
                -> !cachedResponse.cacheControl().noStore && !networkRequest.cacheControl().noStore



            HttpURLConnection.HTTP_MOVED_TEMP -> {
                if (cachedResponse.header("Expires", null) == null &&
                    cachedResponse.cacheControl().maxAge == -1 &&
                    !cachedResponse.cacheControl().isPrivate &&
                    !cachedResponse.cacheControl().isPublic
                ) {
                    return false
                }
                return !cachedResponse.cacheControl().noStore && !networkRequest.cacheControl().noStore
            }


            307 -> (cachedResponse.header("Expires", null) != null ||
                    cachedResponse.cacheControl().maxAge != -1 ||
                    cachedResponse.cacheControl().isPublic ||
                    cachedResponse.cacheControl().isPrivate)
                    && !cachedResponse.cacheControl().noStore && !networkRequest.cacheControl().noStore


            else -> return false
        }
    }

    fun nullToEmpty(s: String?): String {
        return s ?: ""
    }
}
