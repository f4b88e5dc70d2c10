package app.ui

import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/**
 * The style screen's save, posted through its click throttle when no panel is open: the loader
 * shows and the styled code is saved (kind 1 from the save button, kind 0 from the sheet's
 * confirm control).
 */
class PARAMETER_MAP_RUNNABLE(val activity: QrStyleActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.binding?.loader?.let { AppUtils.showView(it) }
        activity.saveBarcode()
    }
}
