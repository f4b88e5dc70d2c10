/*
 * Writes one record to a CSV writer. Kind 0 reads source as a CardDataEntity; any other kind reads
 * source as a BatchScanItem and writes its scanData. Every call writes the column row first, then
 * the record unless it is a header, then flushes and closes. A writer therefore serves one call
 * only, while the shared counter keeps row numbers running across calls.
 */
package app.ui2

import app.batch.BatchScanItem
import com.github.doyaaaaaken.kotlincsv.client.ICsvFileWriter as CsvWriter
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import kotlin.jvm.internal.Ref

/**
 * counter is shared by reference and pre-incremented before each written row, so a count of 0
 * yields 1 for the first row.
 */
class ExportCardsLambda(
    val source: Any?,
    val counter: Ref.IntRef,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val csvWriter = value as CsvWriter
        when (kind) {
            0 -> {
                csvWriter.writeRow(LinkOpener.cardColumns)

                val rowData = source as CardDataEntity
                // A header record produces a file that holds only the column row, and the counter
                // is left unchanged.
                if (!rowData.isHeader()) {
                    csvWriter.writeRow(
                        listOf(
                            ++counter.element,
                            rowData.cardId,
                            rowData.cardName,
                            rowData.time,
                            rowData.sqlDate,
                            rowData.cardNumber,
                            rowData.fPathImg,
                            rowData.bPathImg,
                            rowData.cardType,
                            rowData.isFav,
                            rowData.cardOrientation
                        )
                    )
                }
                csvWriter.flush()
                // Closing ends the writer's use, so invoking again with the same writer is not
                // supported.
                csvWriter.close()
                return Unit
            }
            else -> {
                csvWriter.writeRow(LinkOpener.scanHistoryColumns)

                // The batch item is unwrapped and written with the scan-history columns, matching
                // kind 0 of the list export.
                val decodeScannedType = source as BatchScanItem
                val rowData = decodeScannedType.scanData
                if (!rowData.isHeader) {
                    csvWriter.writeRow(
                        listOf(
                            ++counter.element,
                            rowData.uid,
                            rowData.scannedCode,
                            rowData.scannedType,
                            rowData.time,
                            rowData.result,
                            rowData.date,
                            rowData.sqlDate,
                            rowData.genNote,
                            rowData.isFav
                        )
                    )
                }
                csvWriter.flush()
                csvWriter.close()
                return Unit
            }
        }
    }
}
