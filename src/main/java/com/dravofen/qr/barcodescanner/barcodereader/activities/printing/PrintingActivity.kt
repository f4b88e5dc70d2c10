/*
 * Encodes the string from the launching intent's "result_type_tv" extra as a 1000×1000 QR code and
 * hands it straight to the Android print framework during onCreate. PrintHelper is built from the
 * context captured in attachBaseContext, which the framework calls before onCreate. If that
 * context or the generated bitmap is null, no print job starts.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.printing

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.print.PrintHelper
import app.binding.BaseItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.BarcodeFormat
import barcode.BarcodeImageGenerator

class PrintingActivity : BaseActivity() {
  private var baseContext: Context? = null
  private var resultType: String? = null
  /**
   * Encoded when the intent has no "result_type_tv" extra; otherwise that extra replaces it.
   */
  private var resultText = "this is resultText"
  private var qrBitmap: Bitmap? = null

  override fun attachBaseContext(newBase: Context) {
    baseContext = newBase

    super.attachBaseContext(newBase)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    //事前定義のQRコード印刷及び作成画像印刷
    val inf = getLayoutInflater()
    val navHostFragment: BaseItemBinding? = BaseItemBinding.inflate(inf)
    setContentView(navHostFragment?.root)

    intent?.let {

      it.getStringExtra("result_type_tv")?.let {
        resultType=it
        resultText=it
      }

      it.getStringExtra("result_data_tv")
      it.getStringExtra("result_code_type")

      it.getBooleanExtra("is_from_scan", false)
    }
    qrBitmap = AppUtils.loadBitmap(this, AppUtils.exportFolderName)
    qrBitmap = BarcodeImageGenerator.generateBarCodeBitmap(this, resultText, BarcodeFormat.QR_CODE, 1000, 1000)

    Log.e("resutText=", (resultText.toString()))
    qrBitmap?.let {
      val sharedText = this.resultType.toString()
      baseContext?.let { it1 ->
        PrintHelper(it1).apply {
          // Fits the whole code inside the printable area, keeping its aspect ratio, instead of
          // cropping to fill the page.
          scaleMode = PrintHelper.SCALE_MODE_FIT
          printBitmap(sharedText, it)
        }
      }
    }
  }
}
