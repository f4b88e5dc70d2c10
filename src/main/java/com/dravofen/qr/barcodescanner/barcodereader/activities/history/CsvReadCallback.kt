/*
 * Imports history rows from a CSV reader into the scan database, choosing the target table by
 * matching the exact header row, then reports the outcome on the main thread. invoke maps the
 * header to a table: 1 for scans, 2 for generated codes, 3 for cards. It builds entities from
 * positional columns, inserts them through the DAO and sets the shared loaded flag. It then
 * launches readAllCsvTail, which hides the progress view and shows a toast chosen by that flag.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.github.doyaaaaaken.kotlincsv.client.CsvFileReader
import app.database.GenerateData
import app.database.ScanDataEntity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CsvReadCallback(
    private val `$loaded`: Ref.BooleanRef,
    private val `$this`: HistoryQrFragment
) : Function1<CsvFileReader, Unit> {
    override fun invoke(reader: CsvFileReader) {
        val rows = reader.readAllAsSequence()
        // An empty first row or an empty file gives null here, which matches no case below, so tab
        // stays 0.
        val header = rows.firstOrNull()?.takeIf { it.isNotEmpty() }?.joinToString(",")
        var tab = 0
        // The match is exact: a renamed, reordered or extra column leaves tab 0, nothing is
        // inserted and loaded keeps whatever value the caller gave it.
        when (header) {
            "Sr#,uid,scannedCode,scannedType,time,result,date,sqlDate,genNote,isFav" -> tab = 1
            "Sr#,uid,scannedCode,scannedType,time,sqlDate,generateImgPath,genNote,isFav,qrStyle" -> tab = 2
            "Sr#,cardId,cardName,time,sqlDate,cardNumber,fPathImg,bPathImg,cardType,isFav,cardOrientation" -> tab = 3
        }
        when (tab) {
            1 -> {
                val scanItems = ArrayList<ScanDataEntity>()
                for (row in reader.readAllAsSequence()) {
                    // Cells are mapped by position, and row[6] is passed before row[5]. Index 9
                    // falls back to null when it is not an integer. Indexes 10 and 11 are
                    // optional, so a 10-cell row yields two nulls, but a non-numeric value there
                    // throws.
                    scanItems.add(
                        ScanDataEntity(
                            row[2], row[3], null, row[4], row[6], row[5], row[7],
                            row[8], row[9].toIntOrNull(), row.getOrNull(10)?.toDouble(),
                            row.getOrNull(11)?.toDouble()
                        )
                    )
                }
                reader.close()
                if (scanItems.isNotEmpty()) {
                    ScanDatabase.getInstance(AppDelegate.instance).scanDao().insertAll(scanItems.toList())
                }
                // This is set even when no data rows were read, so a header-only file still
                // reports success.
                `$loaded`.element = true
            }
            2 -> {
                val generateItems = ArrayList<GenerateData>()
                for (row in reader.readAllAsSequence()) {
                    // Latitude and longitude come from the fragment, not from the file.
                    generateItems.add(
                        GenerateData(
                            row[2], row[3], row[6], row[4], row[5], row[7],
                            row[8].toIntOrNull(), row[9], `$this`.latitude,
                            `$this`.longitude
                        )
                    )
                }
                reader.close()
                if (generateItems.isNotEmpty()) {
                    ScanDatabase.getInstance(AppDelegate.instance).scanDao().insertAllGenerated(generateItems.toList())
                }
                `$loaded`.element = true
            }
            3 -> {
                val cardItems = ArrayList<CardDataEntity>()
                for (row in reader.readAllAsSequence()) {
                    cardItems.add(
                        CardDataEntity(
                            row[2], row[3], row[4], row[5].toInt(), row[9].toIntOrNull(), row[6],
                            row[7], row[8], row[10].toIntOrNull(), `$this`.latitude,
                            `$this`.longitude
                        )
                    )
                }
                reader.close()
                val dao = ScanDatabase.getInstance(AppDelegate.instance).scanDao()
                // Cards are inserted one at a time, not as a batch like the other two tables.
                for (card in cardItems) {
                    dao.insert(card)
                }
                `$loaded`.element = true
            }
        }
        val fragment = `$this`
        // The tail runs on the main thread because it touches views and shows a Toast. It runs
        // even when no header matched.
        CoroutineScope(Dispatchers.Main).launch {
            readAllCsvTail(`$loaded`, fragment)
        }
    }
}

/**
 * Last step of a CSV import, on the main thread: hides the import progress and tells whether rows
 * were imported. The lists refresh by themselves, since they observe the tables.
 */
fun readAllCsvTail(loaded: Ref.BooleanRef, fragment: HistoryQrFragment) {
    fragment.binding?.progressLayout?.visibility = android.view.View.GONE
    // If the fragment is detached, the progress view is still hidden, but no toast appears and the
    // filter is not reset.
    val context = fragment.context ?: return
    val message = if (loaded.element) R.string.history_imported else R.string.somethings_wrong
    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    fragment.resetFilterIfNeeded()
}
