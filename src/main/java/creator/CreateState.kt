package creator

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues

/** The content of the code being created and the index of its type, kept while it is styled and saved. */
object CreateState {
    var defaultValue: BarcodeFormattedValues? = null
    var index: Int = 0
}
