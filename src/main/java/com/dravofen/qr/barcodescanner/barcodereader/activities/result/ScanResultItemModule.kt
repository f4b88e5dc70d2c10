/*
 * Bundles one result row's icon, texts, optional ZXing parsed result and the action lambda it
 * runs.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import androidx.annotation.Keep

import com.google.zxing.client.result.ParsedResult

@Keep
data class ScanResultItemModule(
    var icon: Int,
    var text: String,
    var eventText: String,
    var parsedResult: ParsedResult?,
    var actionBlock: () -> Any? )
