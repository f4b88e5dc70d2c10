/*
 * Exposes the shared ScanLiveData streams under new names by casting each one to a
 * MutableLiveData. Every instance therefore reads and writes the same objects, so a value posted
 * anywhere reaches all observers.
 */
package app.scan.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

@Suppress("UNCHECKED_CAST")
class HistoryViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The casts are unchecked and fail at runtime if a ScanLiveData field is not a
     * MutableLiveData.
     */
    val items: MutableLiveData<Boolean> = ScanLiveData.isBusy as MutableLiveData<Boolean>

    val selection: MutableLiveData<Any?> = ScanLiveData.errorMessage as MutableLiveData<Any?>

    val results: MutableLiveData<Any?> = ScanLiveData.resultText as MutableLiveData<Any?>

    val errors: MutableLiveData<Any?> = ScanLiveData.selectedItem as MutableLiveData<Any?>

    /** MainActivity's names for the same values: whether the camera scans, and the scan shown. */
    val isScanning: MutableLiveData<Boolean>
        get() = items

    /**
     * Returns the same object as selection, which is ScanLiveData.errorMessage.
     */
    val scanResult: MutableLiveData<Any?>
        get() = selection
}
