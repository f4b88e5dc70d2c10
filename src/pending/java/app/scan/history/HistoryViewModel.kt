package app.scan.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class HistoryViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Each field is the object held by ScanLiveData, so every instance shares the same values.
     */
    val items: MutableLiveData<Boolean> = ScanLiveData.isBusy

    val selection: MutableLiveData<String?> = ScanLiveData.errorMessage

    val results: MutableLiveData<String?> = ScanLiveData.resultText

    val errors: MutableLiveData<Any?> = ScanLiveData.selectedItem
}
