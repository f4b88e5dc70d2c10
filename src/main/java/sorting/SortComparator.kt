/*
 * Orders values of several unrelated types with one Comparator, where kind picks the rule. The
 * casts assume every element has that kind's type, so a mismatch throws ClassCastException. Kinds
 * 6, 7, 8 and else sort largest or newest first by passing b before a to compareValues.
 */
package sorting

import android.view.View
import app.database.GenerateData
import app.database.ScanDataEntity
import java.nio.charset.Charset
import java.util.Comparator
import kotlin.comparisons.compareValues

class SortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> { // ascending by sort key
                // compareValues ranks null below any value, so a null sortKey comes first.
                compareValues(
                    (a as WaterfallResultProvider).sortKey,
                    (b as WaterfallResultProvider).sortKey
                )
            }
            // Subtracting pixel tops gives the sign directly. For example, tops 40 and 120 give
            // -80, so the view at 40 sorts first.
            1 -> { // ascending by top position
                (a as View).top - (b as View).top
            }
            2 -> { // natural order
                @Suppress("UNCHECKED_CAST")
                (a as Comparable<Any?>).compareTo(b)
            }
            // Sizes 3 and 10 give -7, so the shorter array sorts first.
            3, 4 -> { // ascending by byte length
                (a as ByteArray).size - (b as ByteArray).size
            }
            5 -> { // ascending by charset key
                compareValues(
                    com.facebook.appevents.e_2.r(a as Charset),
                    com.facebook.appevents.e_2.r(b as Charset)
                )
            }
            6 -> { // descending by Pair<*,Float>.second
                compareValues(
                    (b as Pair<*, *>).second as Float,
                    (a as Pair<*, *>).second as Float
                )
            }
            // With b passed first, a null element or null time counts lowest and ends up last.
            7 -> { // descending by GenerateData.time
                compareValues(
                    (b as GenerateData?)?.time,
                    (a as GenerateData?)?.time
                )
            }
            8 -> { // descending by ScanDataEntity.time; unparsable times count as 0
                // A null entity, or a time that toLong cannot parse, becomes 0. For example,
                // "1700" and "abc" give 1700 and 0, so the unparsable one sorts last.
                val bEntity = b as ScanDataEntity?
                val bt = try { bEntity!!.time.toLong() } catch (e: Exception) { 0L }
                val aEntity = a as ScanDataEntity?
                val at = try { aEntity!!.time.toLong() } catch (e: Exception) { 0L }
                compareValues(bt, at)
            }
            else -> { // descending by GenerateData.time
                compareValues(
                    (b as GenerateData?)?.time,
                    (a as GenerateData?)?.time
                )
            }
        }
    }
}
