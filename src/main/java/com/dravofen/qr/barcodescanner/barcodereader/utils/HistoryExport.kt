package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.content.Context
import android.os.Environment
import android.widget.Toast
import app.batch.BatchScanItem
import app.database.GenerateData
import app.database.ScanDataEntity
import app.ui2.ExportRowsLambda
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.github.doyaaaaaken.kotlincsv.dsl.csvWriter
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Export of the history lists (the body of AppUtils.export): writes [items] through
 * ExportRowsLambda into [folder] (the app's documents folder unless given), as CSV, or as
 * tab-separated text when [asText] is set, tells the user where, and returns the file. Without [exportAll] only the
 * selected scans and cards are written when some are selected. Returns null when the list holds
 * nothing to write.
 */
fun exportHistory(context: Context, asText: Boolean, exportAll: Boolean, items: ArrayList<*>, folder: File? = null): File? {
    val rows = if (exportAll || items.none { isSelected(it) }) items else ArrayList(items.filter { isSelected(it) })
    val kind = when (rows.firstOrNull { it != null }) {
        is ScanDataEntity -> 0
        is GenerateData -> 1
        is CardDataEntity -> 2
        is BatchScanItem -> 3
        else -> return null
    }
    val dir = folder ?: context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context.filesDir
    dir.mkdirs()
    val file = File(dir, "QR_History_${System.currentTimeMillis()}" + if (asText) ".txt" else ".csv")
    val writer = if (asText) csvWriter { delimiter = '\t' } else csvWriter()
    val writeRows = ExportRowsLambda(rows, Ref.IntRef(), kind)
    writer.open(file) { writeRows(this) }
    Toast.makeText(context, context.getString(R.string.history_exported, file.absolutePath), Toast.LENGTH_LONG).show()
    return file
}

private fun isSelected(item: Any?) = when (item) {
    is ScanDataEntity -> item.isSelected
    is CardDataEntity -> item.isSelected
    else -> false
}
