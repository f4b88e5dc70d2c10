/*
 * Sorts history entries newest first by a timestamp worked out for each entry. compare swaps its
 * arguments before calling timestampOf. timestampOf reads a generated item's time from the
 * fragment's generatedItems list and a scanned item's time from its stored ZXing Result JSON, with
 * 0 when neither can be found.
 */
package app.history

import app.database.GenerateData
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.google.gson.Gson
import com.google.zxing.Result
import java.util.Comparator

class HistoryTimestampComparator(
    val history: HistoryQrFragment,
    val gson: Gson,
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // The arguments are swapped so a larger timestamp sorts first; an object that is not a
        // ScanDataEntity becomes null and resolves to 0, so it sinks to the end.
        val t1 = timestampOf(o2 as? ScanDataEntity, history.generatedItems, gson)
        val t2 = timestampOf(o1 as? ScanDataEntity, history.generatedItems, gson)
        return t1.compareTo(t2)
    }

    private fun timestampOf(item: ScanDataEntity?, generated: List<GenerateData?>, gson: Gson): Long {
        try {
            val searchTxt = item?.searchTxt
            if (item != null && searchTxt != null && searchTxt.startsWith("GENERATED_ITEM_MARKER_")) {
                // Generated items carry their uid after the marker prefix
                val uid = searchTxt.substring(22).toIntOrNull()
                val matching = generated.find { it?.uid == uid }
                return matching?.time?.toLongOrNull() ?: 0L
            }

            // try parse scanned result
            return try {
                // Use the provided Gson
                val res = gson.fromJson(item?.result, Result::class.java)
                // item.time is used only when parsing gives null; a parsed Result returns its own
                // timestamp.
                res?.timestamp ?: item?.time?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                // fallback to time string if present
                item?.time?.toLongOrNull() ?: 0L
            }
        } catch (e: Exception) {
            return 0L
        }
    }
}
