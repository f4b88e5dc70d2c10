/*
 * Writes edited barcode text into the current scan item. The text from values.toString() replaces
 * scannedCode and the text inside the stored result JSON, keeping that result's format and
 * timestamp, and the item is then saved through the scan DAO. Without a current item nothing
 * happens.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import app.actions.ScanState
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.zxing.Result

suspend fun saveEditedBarcode(values: GetContentBarcodeValues) {
    ScanState.currentItem?.apply {
        scannedCode = values.toString()
        // A stored result that Gson can't read makes this throw before anything is saved. The
        // rebuilt Result drops the raw bytes and result points.
        val outputResult = GsonBuilder().serializeNulls().create().fromJson(this.result, Result::class.java)
        val newResult = Result(values.toString(),null,null, outputResult.barcodeFormat,outputResult.timestamp)
        this.result = Gson().toJson(newResult)
        val scanDatabase = ScanDatabase.getInstance(BaseCreateFragment.mContext)
        // A null database skips only the save, because the in-memory item has already changed.
        scanDatabase?.scanDao()?.updateScanData(this)
        // These apply the same values to whatever ScanState.currentItem refers to at this point.
        ScanState.currentItem?.scannedCode = values.toString()
        ScanState.currentItem?.result = Gson().toJson(newResult)
    }
}
