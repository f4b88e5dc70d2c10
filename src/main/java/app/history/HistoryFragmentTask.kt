package app.history

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment

/**
 * Runs a second after a row was opened outside selection mode: the history lists are reloaded,
 * so a change made on the result screen shows. The code tells the lists apart (8 generated,
 * 10 scans, 14 all).
 */
class HistoryFragmentTask(private val fragment: HistoryQrFragment, private val code: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.refreshList()
        }
    }
}
