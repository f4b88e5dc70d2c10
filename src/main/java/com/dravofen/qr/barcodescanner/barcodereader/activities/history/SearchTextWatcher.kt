package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import android.text.Editable
import android.text.TextWatcher
import app.database.GenerateData
import app.database.ScanDataEntity

/**
 * The history search box: each edit becomes the fragment's query, and the all, scans and created
 * lists show the rows their adapters find for it (all rows again once the box is empty).
 */
class SearchTextWatcher(private val fragment: HistoryQrFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        fragment.query = s?.toString().orEmpty()
        val query = fragment.query
        fragment.allAdapter?.let { it.submitItems(fragment.buildDisplayItems(it.search(query) as List<ScanDataEntity?>)) }
        fragment.scanAdapter?.let { it.submitItems(fragment.buildDisplayItems(it.search(query) as List<ScanDataEntity?>)) }
        fragment.generatedAdapter?.let { it.submitItems(fragment.buildGeneratedItems(it.search(query) as List<GenerateData?>)) }
    }
}
