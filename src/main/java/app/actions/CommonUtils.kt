/*
 * Gathers small static helpers that share no state: building and appending strings, trimming
 * editor text, formatting a scan result's timestamp, logging, writing map and pair entries,
 * reading list elements, and creating exceptions after calling nullField on flag arguments.
 * @JvmStatic on every companion member lets Java code call them as static methods of CommonUtils.
 * No helper needs another to be called first. Only the trimmed-text aliases and formatResultDate
 * delegate to other helpers here.
 */
package app.actions

import android.content.Context
import android.text.Editable
import android.util.Log
import android.util.Pair
import android.widget.TextView
import app.logging.LogUtils
import app.metrics.MetricRecorder
import app.reporting.MetricSender
import com.google.firebase.perf.util.Timer
import com.google.zxing.Result
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div2.DivVisibility
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * Abstract with only a companion object, so it is never instantiated; callers use the companion
 * functions directly.
 */
abstract class CommonUtils {
    companion object {
        @JvmStatic
        fun addPair(
            key: String,
            value: String,
            pairs: ArrayList<Pair<String, String>>
        ) {
            // Appends at the end of the list; an earlier pair with the same key is kept, so
            // duplicates accumulate.
            pairs.add(Pair(key, value))
        }

        @JvmStatic
        fun putTwoValues(
            map: HashMap<String, Any?>,
            key: String,
            value: Int?,
            secondValue: Int,
            secondKey: String
        ) {
            // key is written before secondKey, so when both keys are equal the map ends up holding
            // secondValue. A null value is stored as an entry that maps to null; it does not
            // remove the key.
            map[key] = value
            map[secondKey] = secondValue
        }

        @JvmStatic
        fun checkNullFields(
            companion: Field.Companion,
            key: Boolean,
            format: Boolean,
            hasSign: Boolean,
            primary: Boolean
        ) {
            // Calls nullField once per flag, in the order key, format, hasSign, primary.
            companion.nullField(key)
            companion.nullField(format)
            companion.nullField(hasSign)
            companion.nullField(primary)
        }

        @JvmStatic
        fun classCastError(count: Iterator<Any>): ClassCastException {
            // next() consumes one element from count and throws NoSuchElementException when none
            // is left. The returned exception has no message, and the caller decides whether to
            // throw it.
            count.next()::class.java
            return ClassCastException()
        }

        @JvmStatic
        fun logDebug(
            prefix: String,
            message: String?,
            tag: String
        ) {
            // String.plus appends a null message as the text "null", so the prefix is always
            // logged.
            Log.d(tag, prefix + message)
        }

        @JvmStatic
        fun logMessage(
            prefix: String,
            message: String,
            tag: String
        ) {
            // Joins prefix and message the same way as logDebug, but routes the line through
            // LogUtils.log instead of android.util.Log.
            LogUtils.log(tag, prefix + message)
        }

        @JvmStatic
        fun getColor2(
            resId: Int,
            context: Context
        ): Int? {
            // Throws Resources.NotFoundException when resId names no color; the Int is boxed to
            // fit the nullable return type.
            return context.resources.getColor(resId)
        }

        @JvmStatic
        fun newStringBuilder(
            d: String,
            from: String
        ): StringBuilder {
            // Appends d, then from: ("ab", "cd") gives "abcd". The builder is returned open for
            // further appends.
            return StringBuilder().append(d).append(from)
        }

        @JvmStatic
        fun getListElement(
            method: Evaluable,
            fields: String,
            other: List<Any?>,
            captureConstructor: String,
            index: Int
        ): Any? {
            // Only other and index decide the result; an index outside 0 until other.size throws
            // IndexOutOfBoundsException.
            return other[index]
        }

        @JvmStatic
        fun singletonMap(
            currentList: String,
            serviceName: String
        ): Map<String, String> {
            // Returns a read-only map with exactly one entry, currentList mapped to serviceName.
            return mapOf(kotlin.Pair(currentList, serviceName))
        }

        @JvmStatic
        fun setIntText(
            d: Int,
            trimmedStr: String,
            textView: TextView
        ) {
            // Writes the number first, then the suffix: d = 5 and trimmedStr = " items" show "5
            // items".
            textView.text = d.toString() + trimmedStr
        }

        @JvmStatic
        fun sendTimerMetrics(
            timer: Timer,
            durationMs: MetricRecorder,
            apmClient: MetricRecorder
        ) {
            // Records the value of timer.c() on durationMs before MetricSender.send receives
            // apmClient.
            durationMs.recordTime(timer.c())
            MetricSender.send(apmClient)
        }

        @JvmStatic
        fun constantOrDefault(
            expression: Expression.Companion,
            cell: DivVisibility,
            transliterate2: ParsingErrorLogger?,
            character: Int,
            sourceChars: Any?
        ) {
            // character is the default-argument mask; bit 1 leaves the logger at its default
            if ((character and 2) != 0) {
                // Taken when bit 1 of the mask is set. Example: character = 3 gives 3 and 2 = 2,
                // so cell is wrapped without a logger.
                expression.constant(cell)
            } else {
                // Example: character = 1 gives 1 and 2 = 0, so transliterate2 is passed, even when
                // it is null.
                expression.constant(cell, transliterate2)
            }
        }

        @JvmStatic
        fun unsupportedOneField(
            companion: Field.Companion,
            typeParameters: Boolean,
            message: String
        ): UnsupportedOperationException {
            // The exception is returned, not thrown, after nullField runs on the flag; the caller
            // must throw it.
            companion.nullField(typeParameters)
            return UnsupportedOperationException(message)
        }

        @JvmStatic
        fun unsupportedTwoFields(
            companion: Field.Companion,
            key: Boolean,
            format: Boolean,
            message: String
        ): UnsupportedOperationException {
            companion.nullField(key)
            companion.nullField(format)
            return UnsupportedOperationException(message)
        }

        @JvmStatic
        fun unsupportedThreeFields(
            companion: Field.Companion,
            typeParameters: Boolean,
            superTypes: Boolean,
            superClass: Boolean,
            message: String
        ): UnsupportedOperationException {
            // Flags go to nullField in the order typeParameters, superTypes, superClass before the
            // exception is built.
            companion.nullField(typeParameters)
            companion.nullField(superTypes)
            companion.nullField(superClass)
            return UnsupportedOperationException(message)
        }

        /** formatTimestamp with a pattern, e.g. "dd-MM-yyyy", in English, as the history rows read it. */
        @JvmStatic
        fun formatResultDate(result: Result, pattern: String): String =
            formatTimestamp(result, SimpleDateFormat(pattern, java.util.Locale.ENGLISH))

        @JvmStatic
        fun formatTimestamp(
            result: Result,
            simpleDateFormat: SimpleDateFormat
        ): String {
            // result.timestamp is a Long, which DateFormat.format(Object) accepts as a Number of
            // milliseconds since the epoch. The pattern and locale come from simpleDateFormat.
            return simpleDateFormat.format(result.timestamp)
        }

        @JvmStatic
        fun trimmedText(editText: Editable?): String {
            // Kotlin's toString on a null receiver yields "null", so a null Editable returns that
            // text rather than an empty string. trim() removes only leading and trailing
            // whitespace.
            return editText.toString().trim()
        }

        @JvmStatic
        fun getTrimmedText(editText: Editable?): String = trimmedText(editText)

        /**
         * Without the JvmName, this extension would compile to the same JVM signature as
         * trimmedText(Editable). Inside, the call with an argument resolves to that member
         * function.
         */
        @JvmStatic
        @JvmName("trimmedTextOf")
        fun Editable?.trimmedText(): String = trimmedText(this)

        /**
         * The getter would otherwise compile to getTrimmedText(Editable) and clash with the alias
         * above, so it is renamed trimmedTextValue.
         */
        @get:JvmName("trimmedTextValue")
        @JvmStatic
        val Editable?.trimmedText: String
            get() = trimmedText(this)

        @JvmStatic
        fun toJsonObject(
            other: ParsingContext,
            it: String,
            key: String
        ): JSONObject {
            // Each call builds a fresh object, so no two callers share it. It holds only what
            // JsonPropertyParser.write puts there from it and key.
            val jSONObject = JSONObject()
            JsonPropertyParser.write(other, jSONObject, it, key)
            return jSONObject
        }

        @JvmStatic
        fun totalLength(
            length: Int,
            relativeY: Int,
            relativeX: String
        ): Int {
            // A plain Int sum with no overflow check: (3, 4, "abc") gives 10.
            return length + relativeY + relativeX.length
        }

        @JvmStatic
        fun getLastElement(
            it: Evaluable,
            resolvedType: String,
            service: List<Any?>,
            currentChar: String,
            list: List<Any?>
        ): Any? {
            // Only list is read; an empty list makes last() throw NoSuchElementException.
            return list.last()
        }

        @JvmStatic
        fun buildStringBuilder(
            label: Int,
            value: String,
            labelText: String
        ): StringBuilder {
            // The output order differs from the parameter order: value, then label, then
            // labelText. So (5, "Item ", "x") gives "Item 5x".
            return StringBuilder(value).append(label).append(labelText)
        }

        @JvmStatic
        fun appendTwoStrings(
            stringBuilder: StringBuilder,
            label: String,
            value: String
        ): String {
            // Appends to the caller's builder, which keeps the added text. The returned String is
            // the builder's whole content, not just label and value.
            stringBuilder.append(label)
            stringBuilder.append(value)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun numberClassName(
            format: String,
            number: Number
        ): String {
            // number arrives boxed, so an Int argument yields java.lang.Integer: 3 with "!" gives
            // "java.lang.Integer!".
            return number::class.java.name + format
        }

        @JvmStatic
        fun concatIntAndString(
            inputProvinceCode: Int,
            countryId: String
        ): String {
            // The string comes first: (12, "AB") gives "AB12".
            return (countryId + inputProvinceCode)
        }

        @JvmStatic
        fun appendLongAndString(
            label: Long,
            value: String,
            stringBuilder: StringBuilder
        ): String {
            // Mutates the builder and returns its content, like appendTwoStrings: 7L and "s" on an
            // empty builder give "7s".
            stringBuilder.append(label)
            stringBuilder.append(value)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendIntAndChar(
            stringBuilder: StringBuilder,
            label: Int,
            value: Char
        ): String {
            stringBuilder.append(label)
            stringBuilder.append(value)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendIntBetween(
            num: Int,
            before: String,
            after: String,
            stringBuilder: StringBuilder
        ): String {
            // Puts num between the two strings: ("[", 7, "]") on an empty builder returns "[7]".
            stringBuilder.append(before)
            stringBuilder.append(num)
            stringBuilder.append(after)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendStringAndInt(
            stringBuilder: StringBuilder,
            value: String,
            label: Int
        ): String {
            stringBuilder.append(value)
            stringBuilder.append(label)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun concatThree(
            label: String,
            value: String,
            e: String
        ): String {
            return StringBuilder(label).append(value).append(e).toString()
        }
    }
}
