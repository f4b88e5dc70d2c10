package app.tasks

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

/** Detection outcome listeners: kind 25 logs a failed frame, 26 a cancelled one. */
class IndexedCallback(val kind: Int) : OnFailureListener, OnCanceledListener {
    override fun onFailure(e: Exception) {
        Log.d("ScannerTag", "Barcode detection failed: $e")
    }

    override fun onCanceled() {
        Log.d("ScannerTag", "Barcode detection cancelled")
    }
}
