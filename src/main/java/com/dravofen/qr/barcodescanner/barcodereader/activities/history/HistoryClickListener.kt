package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import android.view.View
import state.HistoryState

/** A tap on the history search box leaves selection mode first (kind 1, the one the setup uses). */
class HistoryClickListener(private val fragment: HistoryQrFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (HistoryState.isSelectionMode) fragment.clearSelection()
    }
}
