/*
 * Exports a whole list to the CSV writer it is invoked with. kind decides what the rows are and
 * which column set is written first. Each branch writes the columns, then one numbered row per
 * non-header element, then flushes and closes the writer. The counter is shared by reference, so
 * numbering continues from whatever value it held before the call.
 */
package app.ui2

import app.batch.BatchScanItem
import com.github.doyaaaaaken.kotlincsv.client.ICsvFileWriter as CsvWriter
import app.database.GenerateData
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import kotlin.jvm.internal.Ref

/**
 * rows must hold the type kind expects: 0 is ScanDataEntity, 1 is GenerateData, 2 is
 * CardDataEntity and any other value is BatchScanItem. A mismatch fails when elements are read.
 */
class ExportRowsLambda(
    val rows: ArrayList<*>,
    val counter: Ref.IntRef,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val csvWriter = value as CsvWriter
                // The column row is written even for an empty list, which yields a file with only
                // that line.
                csvWriter.writeRow(LinkOpener.scanHistoryColumns)

                val it = rows as ArrayList<ScanDataEntity>
                for (i in it) {
                    // Header entries are skipped and do not use a number. For example, [header, a,
                    // b] starting from 0 gives a the number 1 and b the number 2.
                    if (!i.isHeader) {
                        csvWriter.writeRow(
                            listOf(
                                ++counter.element,
                                i.uid,
                                i.scannedCode,
                                i.scannedType,
                                i.time,
                                i.result,
                                i.date,
                                i.sqlDate,
                                i.genNote,
                                i.isFav
                            )
                        )
                    }
                }
                csvWriter.flush()
                csvWriter.close()
                return Unit
            }
            1 -> {
                val csvWriter = value as CsvWriter
                // Generated rows use their own column set: image path and qrStyle instead of
                // result and date.
                csvWriter.writeRow(LinkOpener.generateHistoryColumns)
                val it = rows as ArrayList<GenerateData>
                for (i in it) {
                    // For GenerateData the header marker is isSaved, the flag the history grouping
                    // sets on its inserted date rows.
                    if (!i.isSaved) {
                        csvWriter.writeRow(
                            listOf(
                                ++counter.element,
                                i.uid,
                                i.scannedCode,
                                i.scannedType,
                                i.time,
                                i.sqlDate,
                                i.generateImgPath,
                                i.genNote,
                                i.isFav,
                                i.qrStyle
                            )
                        )
                    }
                }
                csvWriter.flush()
                csvWriter.close()
                return Unit
            }
            2 -> {
                val csvWriter = value as CsvWriter
                // The card export mirrors the single-card export in ExportCardsLambda, but loops
                // over every card.
                csvWriter.writeRow(LinkOpener.cardColumns)
                val it = rows as ArrayList<CardDataEntity>
                for (i in it) {
                    if (!i.isHeader()) {
                        csvWriter.writeRow(
                            listOf(
                                ++counter.element,
                                i.cardId,
                                i.cardName,
                                i.time,
                                i.sqlDate,
                                i.cardNumber,
                                i.fPathImg,
                                i.bPathImg,
                                i.cardType,
                                i.isFav,
                                i.cardOrientation,
                            )
                        )
                    }
                }
                csvWriter.flush()
                csvWriter.close()
                return Unit
            }
            else -> {
                val csvWriter = value as CsvWriter
                csvWriter.writeRow(LinkOpener.scanHistoryColumns)
                // Batch items are unwrapped to scanData and written with the same columns and
                // order as kind 0.
                val it = rows as ArrayList<BatchScanItem>
                for (i in it) {
                    val index = i.scanData
                    if (!index.isHeader) {
                        csvWriter.writeRow(
                            listOf(
                                ++counter.element,
                                index.uid,
                                index.scannedCode,
                                index.scannedType,
                                index.time,
                                index.result,
                                index.date,
                                index.sqlDate,
                                index.genNote,
                                index.isFav
                            )
                        )
                    }
                }
                csvWriter.flush()
                // The writer is flushed and closed in every branch, so the caller gets a finished
                // file and cannot reuse the writer.
                csvWriter.close()
                return Unit
            }
        }
    }
}
