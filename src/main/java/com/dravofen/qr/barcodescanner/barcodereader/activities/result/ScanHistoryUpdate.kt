package com.dravofen.qr.barcodescanner.barcodereader.activities.result

/** Runs on the main thread once a scan is saved: the favourite entry shows the stored state. */
fun scanHistoryUpdate(activity: ScannerResultActivity) = activity.updateFavoriteItem()
