/*
 * Gives the same newest-first timestamp order as HistoryTimestampComparator, but takes a mode
 * value and makes its own Gson instead of receiving one. compare branches on mode and then passes
 * its arguments, swapped, to timestampOf. timestampOf finds a generated entry through the
 * fragment's generatedItems and a scanned entry through its stored ZXing Result JSON. It falls
 * back to the entry's time string and finally to 0.
 */
package app.history

import app.database.GenerateData
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.google.gson.GsonBuilder
import com.google.zxing.Result
import java.util.Comparator

class SwitchableTimestampComparator(
    val history: HistoryQrFragment,
    val mode: Int,
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Mode 0, mode 1 and every other value run identical code, so mode does not change the
        // resulting order.
        return when (mode) {
            0 -> {
                val t1 = timestampOf(o2 as? ScanDataEntity, history.generatedItems)
                val t2 = timestampOf(o1 as? ScanDataEntity, history.generatedItems)
                t1.compareTo(t2)
            }
            1 -> {
                val t1 = timestampOf(o2 as? ScanDataEntity, history.generatedItems)
                val t2 = timestampOf(o1 as? ScanDataEntity, history.generatedItems)
                t1.compareTo(t2)
            }
            else -> {
                val t1 = timestampOf(o2 as? ScanDataEntity, history.generatedItems)
                val t2 = timestampOf(o1 as? ScanDataEntity, history.generatedItems)
                t1.compareTo(t2)
            }
        }
    }

    private fun timestampOf(item: ScanDataEntity?, generated: List<GenerateData?>): Long {
        try {
            val searchTxt = item?.searchTxt
            if (item != null && searchTxt != null && searchTxt.startsWith("GENERATED_ITEM_MARKER_")) {
                // Generated items carry their uid after the marker prefix
                val uid = searchTxt.substring(22).toIntOrNull()
                val matching = generated.find { it?.uid == uid }
                return matching?.time?.toLongOrNull() ?: 0L
            }

            return try {
                // A new Gson is built on every lookup, so each comparison creates two;
                // serializeNulls affects only serialization, not this parse.
                val res = GsonBuilder().serializeNulls().create().fromJson(item?.result, Result::class.java)
                res?.timestamp ?: item?.time?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                item?.time?.toLongOrNull() ?: 0L
            }
        } catch (e: Exception) {
            // Any other exception maps to 0, so the entry sorts last instead of the exception
            // escaping.
            return 0L
        }
    }
}
