/*
 * Pairs a result type and an icon with optional text; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import androidx.annotation.Keep

@Keep
data class QrResultTypeModule(
  var type: Int,
  var icon: Int,
  var resultTxt: String?= null
)
